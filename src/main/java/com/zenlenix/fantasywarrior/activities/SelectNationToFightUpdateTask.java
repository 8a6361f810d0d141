/*
 * Fills in the screen from armyStats once loading is done. It first closes the progress dialog.
 * Then, for each of the losing and winning nation ids that is non-zero, it picks a flag drawable
 * and builds a sentence from the nation name, the percentage difference and a cached name looked
 * up by the profile report id. Nation ids 1 to 4 map to Russia, UK, USA and China. When armyStats
 * is null, it shows an OK dialog instead.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/**
 * Named runnable — fills in the losing and winning fronts, or shows an error
 * dialog when no army stats were loaded.
 */
final class SelectNationToFightUpdateTask implements Runnable {

    final SelectNationToFight selectNationToFight;

    SelectNationToFightUpdateTask(SelectNationToFight selectNationToFight) {
        this.selectNationToFight = selectNationToFight;
    }

    @Override
    public final void run() {
        // Dismiss errors are swallowed so the screen is still filled in even if the dialog can no
        // longer be closed.
        try {
            // The dismiss is skipped when progressDialog is null, for example if no dialog was
            // ever assigned.
            if (selectNationToFight.progressDialog != null) {
                selectNationToFight.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // suppress close errors
        }

        // A null armyStats is the only case that leads to the error dialog; a non-null one with
        // both ids zero changes nothing on screen.
        if (selectNationToFight.armyStats != null) {
            // Zero means no losing nation, so the loser section stays as it was.
            if (selectNationToFight.armyStats.getLosingNationId() != 0) {
                // Only ids 1 to 4 have a case; any other non-zero id leaves the image and text
                // unchanged but still makes the loser layout visible below.
                switch (selectNationToFight.armyStats.getLosingNationId()) {
                case 1:
                    selectNationToFight.loosingNationImage
                            .setBackgroundResource(R.drawable.russia);
                    // Example: difference 35 with cached name N gives "Russia has captured 35% of
                    // N. Save your country."; the cache key is the report id as a decimal string,
                    // so id 7 gives key "7".
                    selectNationToFight.loosingText.setText("Russia has captured "
                            + selectNationToFight.armyStats.getLosingDifference()
                            + "% of "
                            + GameState.cache.get(new StringBuilder(
                                      String.valueOf(GameState.profile.getReport().getId())).toString())
                            + ". Save your country.");
                    // Each case breaks after setting both views, so no case falls through.
                    break;
                case 2:
                    selectNationToFight.loosingNationImage
                            .setBackgroundResource(R.drawable.britin);
                    selectNationToFight.loosingText.setText("UK has captured "
                            + selectNationToFight.armyStats.getLosingDifference()
                            + "% of "
                            + GameState.cache.get(new StringBuilder(
                                      String.valueOf(GameState.profile.getReport().getId())).toString())
                            + ". Save your country.");
                    break;
                case 3:
                    selectNationToFight.loosingNationImage
                            .setBackgroundResource(R.drawable.usa);
                    selectNationToFight.loosingText.setText("USA has captured "
                            + selectNationToFight.armyStats.getLosingDifference()
                            + "% of "
                            + GameState.cache.get(new StringBuilder(
                                        String.valueOf(GameState.profile.getReport().getId())).toString())
                            + ". Save your country.");
                    break;
                case 4:
                    selectNationToFight.loosingNationImage
                            .setBackgroundResource(R.drawable.chaina);
                    selectNationToFight.loosingText.setText("China has captured "
                            + selectNationToFight.armyStats.getLosingDifference()
                            + "% of "
                            + GameState.cache.get(new StringBuilder(
                                       String.valueOf(GameState.profile.getReport().getId())).toString())
                            + ". Save your country.");
                    break;
                }
                // The layout is looked up on each run rather than kept in a field.
                LinearLayout loserLayout = (LinearLayout) selectNationToFight
                        .findViewById(R.id.LooserLayout);
                // 0 is View.VISIBLE, so the loser section shows after its image and text are set.
                loserLayout.setVisibility(0);
            }
            // The winning side is checked independently of the losing one, so both sections can be
            // shown together.
            if (selectNationToFight.armyStats.getWinningNationId() != 0) {
                // As on the losing side, ids 1 to 4 pick the drawable and wording; any other id
                // only reveals the winner layout.
                switch (selectNationToFight.armyStats.getWinningNationId()) {
                case 1:
                    selectNationToFight.winningNationImage
                            .setBackgroundResource(R.drawable.russia);
                    // Here the cached name leads the sentence and the nation name appears twice;
                    // for example, difference 20 gives "N has captured 20% of Russia. Join battle
                    // against Russia."
                    selectNationToFight.winningText
                            .setText(String.valueOf(
                                    GameState.cache.get(new StringBuilder(
                                            String.valueOf(GameState.profile.getReport()
                                                    .getId())).toString()))
                                    + " has captured "
                                    + selectNationToFight.armyStats.getWinningDifference()
                                    + "% of Russia. Join battle against Russia.");
                    break;
                case 2:
                    selectNationToFight.winningNationImage
                            .setBackgroundResource(R.drawable.britin);
                    selectNationToFight.winningText
                            .setText(String.valueOf(
                                    GameState.cache.get(new StringBuilder(
                                            String.valueOf(GameState.profile.getReport()
                                                    .getId())).toString()))
                                    + " has captured "
                                    + selectNationToFight.armyStats.getWinningDifference()
                                    + "% of UK. Join battle against UK.");
                    break;
                case 3:
                    selectNationToFight.winningNationImage
                            .setBackgroundResource(R.drawable.usa);
                    selectNationToFight.winningText
                            .setText(String.valueOf(
                                    GameState.cache.get(new StringBuilder(
                                            String.valueOf(GameState.profile.getReport()
                                                    .getId())).toString()))
                                    + " has captured "
                                    + selectNationToFight.armyStats.getWinningDifference()
                                    + "% of USA. Join battle against USA.");
                    break;
                case 4:
                    selectNationToFight.winningNationImage
                            .setBackgroundResource(R.drawable.chaina);
                    selectNationToFight.winningText
                            .setText(String.valueOf(
                                    GameState.cache.get(new StringBuilder(
                                            String.valueOf(GameState.profile.getReport()
                                                    .getId())).toString()))
                                    + " has captured "
                                    + selectNationToFight.armyStats.getWinningDifference()
                                    + "% of China. Join battle against China.");
                    break;
                }
                LinearLayout winnerLayout = (LinearLayout) selectNationToFight
                        .findViewById(R.id.winnerLayout);
                // This uses the same visibility value as the loser section.
                winnerLayout.setVisibility(0);
            }
        } else {
            // The dialog is built on the activity as context; its one button gets a
            // FinishOnClickListener that receives this task.
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                    selectNationToFight);
            // The title, message and button label all come from string resources.
            errorDialog
                    .setTitle(selectNationToFight.getString(R.string.dialog_title))
                    .setMessage(selectNationToFight.getString(R.string.msg_load_nation_to_fight))
                    .setPositiveButton(selectNationToFight.getString(R.string.txt_ok),
                            new FinishOnClickListener(this));
            errorDialog.show();
        }
    }
}
