/*
 * Runs on the mission dialog's handler to close the loading spinner; progressDialog stays null
 * until the start button is pressed.
 */
package com.zenlenix.fantasywarrior.rows;

/**
 * Task to dismiss the mission loading progress dialog.
 * 
 */
final class DismissProgressTask implements Runnable {
    final MissionDialog dialog;

    DismissProgressTask(final MissionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
    }
}
