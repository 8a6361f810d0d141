/*
 * Shows a long crash toast from a worker thread, using the crash handler's context; Looper.prepare
 * and loop give the thread the message loop that Toast needs.
 */
package com.zenlenix.fantasywarrior.activities;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {

    final CustomUncaughtException crashHandler;

    CrashToastThread(CustomUncaughtException customUncaughtExceptionRef) {
        this.crashHandler=customUncaughtExceptionRef;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, "Application Crashed! Saving Stats", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
