package com.zenlenix.fantasywarrior.rows;

import com.app.error.AppException;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.activities.FightActions;
import com.zenlenix.fantasywarrior.activities.Hitlist;
import com.zenlenix.fantasywarrior.activities.Jobs;
import com.zenlenix.fantasywarrior.activities.NationsMap;
import com.zenlenix.fantasywarrior.activities.Properties;
import com.zenlenix.fantasywarrior.activities.Weapons;

import java.util.HashMap;

/**
 * Mission start thread, to start new mission from server.
 * 
 */
final class LoadMissionThread extends Thread {
    final MissionDialog dialog;

    LoadMissionThread(final MissionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Runs off the UI thread. The progress dialog is dismissed at the end through the handler,
     * whether or not the mission started.
     */
    @Override
    public void run() {
        // Call server for start new mission.
        String url = "";
        try {
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("gangId", new StringBuilder().append(
                    GameState.profile.getGangId()).toString());
            params.put("stageId", new StringBuilder().append(
                    GameState.profile.getStageId()).toString());
            // The response text is kept in url. An empty string marks a failed request and skips
            // parsing.
            url = ServerConnection.sendDefaultRequest("newstageStarted.aspx",
                    params);

        } catch (final AppException e) {
            // Request failed; the response stays empty.
        }

        // Parse response for mission status
        if (!url.equals("")) {
            try {
                dialog.missionStarted = ResponseParser.parseNewStage(url);
            } catch (final AppException e) {
                e.printStackTrace();
            }
        }

        // After a new stage starts, the cached messages, stats and fights are dropped and the
        // new-stage flag is cleared.
        if (dialog.missionStarted) {
            // Mission start is successful.
            // Call parent activity finish method to refresh screen data.
            GameState.facilities = null;
            GameState.stats = null;
            GameState.fights = null;
            GameState.stageCompletion.setStageCompleted(false);

            // dialogMode tells which screen opened the dialog. dialog.context must be the matching
            // activity or the cast throws. Modes 3 and 8 dismiss the dialog here, on this
            // background thread. Any other unlisted mode does nothing.
            switch (dialog.dialogMode) {
            case 1:
                ((Jobs) dialog.context).finish();
                break;
            case 2:
                ((FightActions) dialog.context).finish();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                ((Weapons) dialog.context).finish();
                break;
            case 5:
                ((Properties) dialog.context).finish();
                break;
            case 8:
                dialog.dismiss();
                ((NationsMap) dialog.context).finish();
                break;
            case 7:
                ((Hitlist) dialog.context).finish();
                break;
            default:
                break;
            }
        }

        // Remove progress dialog
        dialog.handler.post(dialog.dismissTask);
    }

}
