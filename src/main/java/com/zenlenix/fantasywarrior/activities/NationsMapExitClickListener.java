/*
 * Dialog button handler that finishes the dashboard activity held in AppState and then the map
 * screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.zenlenix.fantasywarrior.preferences.AppState;

final class NationsMapExitClickListener implements DialogInterface.OnClickListener {
    final NationsMap map;

    NationsMapExitClickListener(NationsMap target){
        map = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from finishing the dashboard, including a null dashBoard, is ignored, so
        // the map still finishes.
        try{
            AppState.dashBoard.finish();
        }catch (Exception e){}
        map.finish();
    }
}
