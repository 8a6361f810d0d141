/*
 * Shows the job list with a stats header and lets the player run a job, buy missing weapons for a
 * job through ItemDialog, or jump to other screens from the header. All game data lives in static
 * fields: GameState.profile holds the values shown on screen, and GameState.player collects
 * pending changes for the server. Running a job goes through onClick, a background thread,
 * applyJobReward and then showJobResult. applyJobReward writes the changes into GameState.player
 * first, saves that record with EncryptedStorage, and then either applies the reward to the
 * profile or reverses the recorded changes. The flags busy, purchasing and syncing stop a second
 * job, purchase or sync from starting while one is in progress. Before leaving through the header,
 * syncBeforeNavigation pushes pending changes through syncStatsToServer and then calls
 * navigateToTarget.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.app.error.AppException;
import com.app.model.Invoice;
import com.app.model.Job;
import com.app.model.JobSummary;
import com.app.model.Session;
import com.app.model.Simulation;
import com.app.model.Statistics;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.game.parser.SyncManager;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.TimerState;
import com.app.state.Tier;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;
import com.zenlenix.fantasywarrior.rows.JobRowView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Job selection screen. Displays the list of available jobs loaded from the
 * server, together with a stats bar at the top (cash, energy, health, stamina,
 * gang size, level and experience). Long-running server calls are executed in
 * background threads and their results are delivered back on the main thread
 * through {@link Handler}s.
 */
public class Jobs extends Activity implements View.OnClickListener {

    /** Result of loading the weapons list, or an error message. */
    String weaponsList = "";
    /** Result of loading the job list; "success" once the jobs are available. */
    String jobsData = "";
    /** Result of the last stats sync ("success" when it went through). */
    String jobStatus = "";
    /** Whether the activity has been paused. */
    boolean paused = false;
    /** Set when the stats bar needs to be repainted on restart. */
    boolean reloadOnRestart = false;
    /** Set when the player left the screen with the back key. */
    boolean exiting = false;
    private boolean pendingFlag = false;
    /** True once a job reward has been stored. */
    private boolean jobCompleted = false;
    /** True when the last stats sync succeeded. */
    private boolean syncSucceeded = false;
    /**
     * Only the back-key path touches this timer: it cancels it inside a try block and then sets
     * the field to null.
     */
    private Timer jobTimer;
    /** Progress bar for the experience gain towards the next level. */
    ProgressBar levelProgressBar;
    /** Blocking dialog shown while loading / syncing. Nullable. */
    ProgressDialog progressDialog;
    /** Result of the goodwill energy offer. */
    String offerResult = "";
    private final int defaultLimit = 14;
    /** Set when the last job pushed the player to the next level. */
    boolean leveledUp = false;
    /** Background thread that keeps the timer labels up to date. */
    private Thread refreshThread = null;
    /** Set when the most recent job was stored successfully. */
    boolean jobPerformed = false;
    /** Name of the weapon most recently granted by a job. */
    String gainedWeaponName = "";
    /** Id of the item dropped by the last job. */
    private long lastItemId = -1;
    /** Set when the last job dropped a weapon. */
    boolean weaponDropped = false;
    /**
     * Every Handler is created while the activity is constructed, which Android does on the main
     * thread, so runnables posted to these handlers run on the UI thread.
     */
    final Handler mainHandler = new Handler();
    final Handler updateHandler = new Handler();
    private final Handler repaintHandler = new Handler();
    /** Weapon cell the player tapped last. */
    private Session selectedItem = null;
    /** True while a purchase is being committed (blocks re-entrancy). */
    boolean purchasing = false;
    /** True while a job is running (blocks navigation and back button). */
    boolean busy = false;
    /** Timestamp of the previous click; enforces a 1s debounce. */
    private long lastClickTime = 0;
    /** Item the player is currently buying, waiting for the server reply. */
    Session pendingItem = null;
    final Handler jobHandler = new Handler();
    private final Handler resultHandler = new Handler();
    /** Last purchase outcome. */
    String buyResult = "";
    /** Screen to open after the stats sync, selected from the stats bar. */
    int pendingTarget = 0;
    /** True while a stats sync to the server is in-flight. */
    boolean syncing = false;
    final Handler statusHandler = new Handler();

    /**
     * Returns the name of the prerequisite job while it is not yet mastered,
     * or an empty string when there is nothing to wait for.
     */
    private static String getRequiredJobName(Invoice job) {
        // A required job id of 0 means no prerequisite. Otherwise it is compared with each job's
        // getJobId.
        if (job.getRequiredJobId() == 0) {
            return "";
        }
        // The loop below overwrites this placeholder. When no job id matches, the variable holds
        // the last job scanned, and with an empty list it stays this blank instance.
        Invoice prerequisite = new Invoice();
        final int requiredId = job.getRequiredJobId();
        for (int i = 0; i < GameState.fights.size(); i++) {
            prerequisite = (Invoice) GameState.fights.get(i);
            // getJobId is narrowed to int before the comparison, because the required id is an
            // int.
            if ((int) prerequisite.getJobId() == requiredId) {
                break;
            }
        }
        // the prerequisite only blocks while its mastery is below 100
        if (prerequisite.getMastery() < 100) {
            return prerequisite.getDescription();
        }
        return "";
    }

    /** Starts the background game-clock thread if it is not already running. */
    private void startRefreshThread() {
        // onPause interrupts the thread and sets the field to null, so this check allows one
        // ticker per resume and avoids starting a duplicate.
        if (refreshThread == null) {
            refreshThread = new Thread(new JobsTickerRunnable(this));
            refreshThread.start();
        }
    }

    /**
     * Applies the reward of a completed job to the local model and, when
     * {@code writeHistory} is set, also records the dropped item.
     */
    final void applyJobReward(Invoice job, boolean writeHistory) {
        // level boundary check before the experience counters are touched
        long xpForNextLevel = GameState.profile.getExperiencePoints() + job.getExperienceGained();
        // Example: levelExp 80 plus 30 gained is 110, which reaches a levelMaxExp of 100, so
        // leveledUp is set. This method only sets the flag to true. It is cleared by the rollback
        // branch or by onLevelUpSynced.
        if ((long) (GameState.profile.getLevelExp() + job.getExperienceGained())
                >= GameState.profile.getLevelMaxExp()) {
            leveledUp = true;
        }

        // reward payout
        job.setArchived(true);
        // finish() marks the pending record. syncBeforeNavigation and syncStatsToServer then see
        // it through isFinished() and push it to the server.
        GameState.player.finish();
        // Cash adds to what the pending record already holds, so several jobs between syncs add
        // up.
        GameState.player.setCash(GameState.player.getCash()
                + GameUtils.calculateIncome(job));
        GameState.player.setJobCashDelta(GameState.player.getJobCashDelta()
                + GameUtils.calculateIncome(job));
        Log.d("CashDelta",
                new StringBuilder(String.valueOf(GameState.player.getJobCashDelta()))
                        .toString());
        GameState.player.setExperiencePoints(GameState.player.getExperiencePoints() + job.getExperienceGained());
        // The job count and, below, the energy are written as absolute values taken from the
        // profile, not added to the pending record. Example: profile energy 25 and 5 required
        // stores 20.
        GameState.player.setNumberOfJobs(GameState.profile.getNumberOfJobs() + 1);

        // resource consumption
        GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy() - job.getEnergyRequired());
        GameState.player.setEnergyDelta(GameState.player.getEnergyDelta() - job.getEnergyRequired());

        // mirror the live stat bars
        GameState.player.setIncome(GameState.profile.getTotalIncome());
        GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
        GameState.player.setMorale(GameState.profile.getCurrentStamina());
        GameState.player.setMachines(GameState.profile.getCurrentHealth());
        // The per-job summary is updated before the save, and undoJobCompletion reverses it if the
        // save fails.
        recordJobCompletion(job);

        // jobs 29-33 are also counted in a separate bucket
        if (job.getJobId() == 29L || job.getJobId() == 30L || job.getJobId() == 31L
                || job.getJobId() == 32L || job.getJobId() == 33L) {
            GameState.player
                    .setSpecialJobCash(GameState.player.getSpecialJobCash() + GameUtils.calculateIncome(job));
            GameState.player
                    .setNumberOfSpecialJobs(GameState.player.getNumberOfSpecialJobs() + 1);
        }

        if (leveledUp) {
            // level-up bonus
            GameState.player
                    .setLevelUpTotal(GameState.player.getLevelUpTotal() + AppState.levelUpBonus);
            // every second level adds a bonus level
            if ((GameState.profile.getGangLevel() + 1) % 2 == 0) {
                // Example: at level 5 the new level is 6, which is even, so one bonus level is
                // added. Going from level 6 to 7 adds none.
                GameState.player.setBonusLevels(GameState.player.getBonusLevels() + 1);
            }
        }

        // writeHistory is the weaponDropped flag passed in by performJob. The stamp stores the
        // dropped item id through setTotalBytes and a count of +1 in setHits, and is queued in the
        // pending record.
        if (writeHistory) {
            Statistics stamp = new Statistics();
            stamp.setTotalBytes(job.getGainedItem().getItemId());
            stamp.setHits(1);
            GameState.player.enqueue(stamp);
            lastItemId = job.getGainedItem().getItemId();
        }

        // persist; on success apply the reward to the profile
        if (EncryptedStorage.saveDataFile(this, GameState.player)) {
            GameState.profile
                    .setCash(GameState.profile.getCash() + GameUtils.calculateIncome(job));
            // Both the lifetime experience and the experience within the level grow here. When the
            // player levels up, the block further down rebases the level values.
            GameState.profile.setExperiencePoints(GameState.profile.getExperiencePoints() + job.getExperienceGained());
            GameState.profile
                    .setLevelExp(GameState.profile.getLevelExp() + job.getExperienceGained());
            GameState.profile.setNumberOfJobs(GameState.profile.getNumberOfJobs() + 1);
            GameState.profile
                    .setCurrentEnergy(GameState.profile.getCurrentEnergy() - job.getEnergyRequired());

            if (writeHistory) {
                // Adds one to the matching inventory entry and keeps it in gainedItem. When the
                // inventory has no such item, gainedItem becomes a new Session with count 1 and
                // that item id, which is not added to the inventory list. showJobResult reads only
                // its id.
                Session dropped = job.getGainedItem();
                List pool = GameState.profile.getInventory();
                if (pool != null && pool.size() != 0) {
                    for (int i = 0; i < pool.size(); i++) {
                        if (((Session) pool.get(i)).getItemId()
                                == dropped.getItemId()) {
                            ((Session) pool.get(i)).addItemCount(1);
                            gainedItem = (Session) pool.get(i);
                            break;
                        }
                    }
                }
                if (gainedItem == null) {
                    gainedItem = new Session();
                    gainedItem.setItemCount(1);
                    gainedItem.setItemId(dropped.getItemId());
                }
            }
            // showJobResult reads jobPerformed and clears it in its finally block. The mastery
            // step at the end of this method also checks it.
            jobPerformed = true;
            jobCompleted = true;

            // if we levelled up, update the current level and the bar span
            if (leveledUp) {
                GameState.profile.setGangLevel(GameState.profile.getGangLevel() + 1);
                int span = (int) (GameUtils
                        .computeCooldownMillis(GameState.profile.getGangLevel() + 1)
                        - GameUtils.computeCooldownMillis(GameState.profile.getGangLevel()));
                int applied = (int) (xpForNextLevel
                        - GameUtils.computeCooldownMillis(GameState.profile.getGangLevel()));
                GameState.profile.setLevelExp(applied);
                GameState.profile.setLevelMaxExp(span);
            }
        } else {
            // Keeps the flag before clearing it so the level-up bonus added earlier can still be
            // taken back below.
            boolean tentativeLevelUp = leveledUp;
            leveledUp = false;
            // persistence failed – roll back the tracked changes
            GameState.player.setCash(GameState.player.getCash() - GameUtils.calculateIncome(job));
            GameState.player.setJobCashDelta(GameState.player.getJobCashDelta() - GameUtils.calculateIncome(job));
            GameState.player
                    .setExperiencePoints(GameState.player.getExperiencePoints() - job.getExperienceGained());
            GameState.player.setNumberOfJobs(GameState.player.getNumberOfJobs() - 1);
            GameState.player.setJobsStarted(GameState.player.getJobsStarted() + job.getEnergyRequired());
            GameState.player.setEnergyDelta(GameState.player.getEnergyDelta() + job.getEnergyRequired());
            undoJobCompletion(job);
            if (tentativeLevelUp) {
                GameState.player.setLevelUpTotal(GameState.player.getLevelUpTotal()
                        - AppState.levelUpBonus);
            }
            // A second stamp with a count of -1 is queued, so the item change cancels out and the
            // first stamp stays in the queue.
            if (writeHistory) {
                Statistics stamp = new Statistics();
                stamp.setTotalBytes(job.getGainedItem().getItemId());
                stamp.setHits(-1);
                GameState.player.enqueue(stamp);
            }
            jobPerformed = false;
        }
        // advance the job's mastery
        if (jobPerformed) {
            job.setMastery(job.getMastery() + job.getMasteryGain());
        }
    }

    /** Inventory item earned by the very last job. */
    Session gainedItem;

    /** Takes back what recordJobCompletion added for the given job. */
    private static void undoJobCompletion(Invoice job) {
        // Finds the job's summary entry and removes it when this was its only run, or else
        // subtracts one run of income, energy and experience. Mastery goes back to
        // job.getMastery(), because applyJobReward has not raised it yet when it calls this. The
        // summary totals below are lowered whether or not an entry matched.
        JobSummary summary = GameState.player.getSummary();
        List history = summary.getJobs();
        // The null check in the loop condition means a summary without a job list skips straight
        // to the totals.
        for (int i = 0; history != null && i < history.size(); i++) {
            Job entry = (Job) history.get(i);
            if ((int) job.getJobId() == entry.getJobId()) {
                if (entry.getPerformedCount() <= 1) {
                    history.remove(i);
                } else {
                    entry.setMastery(job.getMastery());
                    entry.setPerformedCount(entry.getPerformedCount() - 1);
                    entry.setCashDelta(entry.getCashDelta() - GameUtils.calculateIncome(job));
                    entry.setEnergyConsumed(entry.getEnergyConsumed() - job.getEnergyRequired());
                    entry.setExperienceGain(entry.getExperienceGain() - job.getExperienceGained());
                }
                break;
            }
        }
        summary.setCashDelta(summary.getCashDelta() - GameUtils.calculateIncome(job));
        summary.setJobsPerformed(summary.getJobsPerformed() - 1);
        summary.setEnergyConsumed(summary.getEnergyConsumed() - job.getEnergyRequired());
        summary.setExpDelta(summary.getExpDelta() - job.getExperienceGained());
    }

    /**
     * Copies four countdown strings from GameUtils.getTimerLabels in order: cash, energy, health,
     * stamina. The label fields are set in onCreate. Any exception, such as a label that is not
     * set yet or a shorter array, is ignored.
     */
    static void updateTimerLabels(Jobs jobs) {
        try {
            String[] times = GameUtils.getTimerLabels();
            jobs.cashTimeLabel.setText(times[0]);
            jobs.energyTimeLabel.setText(times[1]);
            jobs.healthTimeLabel.setText(times[2]);
            jobs.staminaTimeLabel.setText(times[3]);
        } catch (Exception swallowed) {
            // labels may already be gone
        }
    }

    /** Marks the weapon cells that are now owned, or reports a failed purchase. */
    static void showPurchaseResult(Jobs jobs, Session item) {
        // Repaints the header first, then marks weapon cells only when buyItem has set buyResult
        // to "success".
        jobs.refreshStatsBar();
        if (jobs.buyResult.equals("success")) {
            for (Invoice job : (List<Invoice>) GameState.fights) {
                // Rows have cells for the first two items only.
                for (int i = 0; i < job.getRequiredItems().size() && i < 2; i++) {
                    Session required = (Session) job.getRequiredItems().get(i);
                    if (required.getItemId() == item.getItemId()
                            && required.getItemCount() <= required.getOwnedCount()) {
                        // Weapon cell ids are 100000 + item id + job id + payout. Example: item
                        // 12, job 7 and payout 300 give 100319. onClick reverses this sum. Child 1
                        // of the cell is the count label, which gets the owned background once the
                        // owned count reaches the required count.
                        TextView countLabel = (TextView) ((RelativeLayout) jobs.findViewById((int) (100000L
                                + required.getItemId() + job.getJobId() + job.getPayout())))
                                .getChildAt(1);
                        countLabel.setBackgroundResource(R.drawable.weapon_count_bg);
                        countLabel.refreshDrawableState();
                    }
                }
            }
            // The formatted money has its "$" removed because the header shows cash without the
            // symbol.
            String cashText = GameUtils.formatMoney(GameState.profile.getCash());
            ((TextView) jobs.findViewById(R.id.txtCash)).setText(cashText.replace("$", ""));
            return;
        }
        // Any other buyResult shows the same fixed failure message.
        String message = jobs.getString(R.string.msg_buy_item_fail);
        new AlertDialog.Builder(jobs).setTitle(jobs.getString(R.string.dialog_title))
                .setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Applies the purchase of {@code count} pieces of {@code item} to the local model. */
    static void buyItem(Jobs jobs, Session item, int count) {
        // Marks the pending record so the next sync sends this purchase.
        GameState.player.finish();
        Statistics change = new Statistics();
        // The change record carries the item id through setTotalBytes and the number of pieces
        // through setHits.
        change.setTotalBytes(item.getItemId());
        // Cost is getBuyingAmount() per piece, so 200 times 3 gives 600. Upkeep grows by
        // getUpkeepAmount() per piece on top of the profile's current upkeep.
        double cost = item.getBuyingAmount() * count;
        // This is the new total upkeep, not a delta. Example: current upkeep 420 plus 30 per piece
        // times 3 gives 510. The same sum is written to the pending record and to the profile.
        double upkeep = GameState.profile.getTotalUpkeep() + item.getUpkeepAmount() * count;
        change.setHits(count);
        GameState.player.setCash(GameState.player.getCash() - cost);
        GameState.player.setWeaponCashDelta(GameState.player.getWeaponCashDelta() - cost);
        GameState.player.setPayroll(upkeep);
        GameState.player.enqueue(change);
        GameState.player.setIncome(GameState.profile.getTotalIncome());
        // The pending record gets the current energy, stamina and health from the profile, as it
        // does in applyJobReward.
        GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
        GameState.player.setMorale(GameState.profile.getCurrentStamina());
        GameState.player.setMachines(GameState.profile.getCurrentHealth());
        // The profile is updated at once here, without the saveDataFile check that applyJobReward
        // uses.
        GameState.profile.setCash(GameState.profile.getCash() - cost);
        // showPurchaseResult reads this value to decide between marking the cells and showing the
        // failure dialog.
        jobs.buyResult = "success";
        GameState.profile.setTotalUpkeep(upkeep);
        // The tapped requirement object is updated directly. The loop below skips this same
        // instance so it is not counted twice.
        item.addOwnedCount(count);

        // Only an inventory entry that already exists gets the extra pieces. No new inventory
        // entry is created here.
        List owned = GameState.profile.getInventory();
        if (owned != null && owned.size() != 0) {
            for (int i = 0; i < owned.size(); i++) {
                if (((Session) owned.get(i)).getItemId() == item.getItemId()) {
                    ((Session) owned.get(i)).addItemCount(count);
                    break;
                }
            }
        }

        // flag every job whose required items are now all owned
        List jobList = GameState.fights;
        if (jobList != null && jobList.size() != 0) {
            for (int i = 0; i < jobList.size(); i++) {
                // complete counts the requirements of this job that are now met. Example: a job
                // needs two weapons and one was already owned, so buying the other makes complete
                // equal 2, the list size, and the job is flagged.
                int complete = 0;
                Invoice job = (Invoice) jobList.get(i);
                for (int j = 0; j < job.getRequiredItems().size(); j++) {
                    Session required = (Session) job.getRequiredItems().get(j);
                    // Other jobs keep their own Session object for the same weapon, so each
                    // matching object with the same id gets the bought count too.
                    if (required.getItemId() == item.getItemId() && required != item) {
                        required.addOwnedCount(count);
                    }
                    if (required.getItemCount() <= required.getOwnedCount()) {
                        complete++;
                    }
                }
                // This only sets the flag to true. A job with unmet requirements keeps whatever
                // flag it had.
                if (job.getRequiredItems().size() == complete) {
                    job.setItemsRequirementMet(true);
                }
            }
        }
        GameUtils.clampCounters();
        // Releases the guard that onActivityResult set before it started the purchase thread.
        jobs.purchasing = false;
    }

    /** Rolls for a weapon drop, waits briefly and applies the job reward. */
    static void performJob(Jobs jobs, Invoice job) {
        // The gained item's count is used as a percentage chance. Example: a count of 20 drops the
        // weapon on rolls 0 to 20, which is 21 of the 100 possible values.
        int roll = new Random().nextInt(100);
        if (job.getGainedItem() != null && roll <= job.getGainedItem().getItemCount()) {
            jobs.weaponDropped = true;
            jobs.gainedWeaponName = job.getGainedItem().getName();
        }
        try {
            // Blocks the calling thread for 750 ms before the reward is applied. An interruption
            // cuts the wait short but does not cancel the job.
            Thread.sleep(750L);
        } catch (InterruptedException swallowed) {
            // continue with the reward
        }
        // weaponDropped is not reset here. showJobResult resets it after the weapon dialog has
        // been shown.
        jobs.applyJobReward(job, jobs.weaponDropped);
    }

    /** Navigates back to the launcher and tears down the dashboard. */
    private void returnToStart() {
        // Opens the launcher screen, then closes this screen and the dashboard activity stored in
        // AppState.
        startActivity(new Intent(this, StartGame.class));
        finish();
        AppState.dashBoard.finish();
    }

    /**
     * GameUtils.getCounters returns energy, health and stamina in that order. Any exception is
     * ignored so a missing label does not break the caller.
     */
    static void updateCurrentStats(Jobs jobs) {
        try {
            int[] stats = GameUtils.getCounters();
            ((TextView) jobs.findViewById(R.id.txtCurrentEnergy))
                    .setText(new StringBuilder(String.valueOf(stats[0])).toString());
            ((TextView) jobs.findViewById(R.id.txtCurrentHealth))
                    .setText(new StringBuilder(String.valueOf(stats[1])).toString());
            ((TextView) jobs.findViewById(R.id.txtCurrentStamina))
                    .setText(new StringBuilder(String.valueOf(stats[2])).toString());
        } catch (Exception swallowed) {
            // labels may already be gone
        }
    }

    /** Checks whether the player holds every weapon the job requires. */
    private static boolean meetsWeaponRequirement(Invoice job) {
        // A job already flagged as met passes at once. With no inventory loaded, the flag decides,
        // and at that point it is false.
        boolean eligible = false;
        List required = job.getRequiredItems();
        List owned = GameState.profile.getInventory();

        if (job.isItemsRequirementMet()) {
            eligible = job.isItemsRequirementMet();
        } else if (owned == null || owned.size() == 0) {
            eligible = job.isItemsRequirementMet();
        } else {
            // Each requirement counts once for each inventory entry with the same id and at least
            // the required count. Example: a job needs 2 swords and the inventory holds 3, so that
            // requirement adds one match.
            int matches = 0;
            if (required != null && required.size() != 0) {
                for (int i = 0; i < required.size(); i++) {
                    Session req = (Session) required.get(i);
                    for (int j = 0; j < owned.size(); j++) {
                        if (req.getItemId()
                                == ((Session) owned.get(j)).getItemId()
                                && req.getItemCount() <= ((Session) owned.get(j))
                                        .getItemCount()) {
                            matches++;
                        }
                    }
                }
            }
            // The job is eligible only when the number of matches equals the number of
            // requirements.
            eligible = matches == required.size();
        }
        return eligible;
    }

    /**
     * Paints the header bar with the player's current resources. A failure
     * while painting shows the loading-failure message.
     */
    private void updateStatsDisplay() {
        // The outer catch covers returnToStart and anything outside the label code. The inner
        // catch shows the loading-failure dialog when painting fails.
        try {
            // Bail out early if the in-memory record has already been wiped
            if (GameState.profile == null) {
                returnToStart();
            } else {
                try {
                    String cashLabel = GameUtils.formatMoney(GameState.profile.getCash());
                    ((TextView) findViewById(R.id.txtCash))
                            .setText(cashLabel.replace("$", ""));
                    ((TextView) findViewById(R.id.txtLevel)).setText("0");
                    ((TextView) findViewById(R.id.txtCurrentEnergy)).setText(
                            new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
                    ((TextView) findViewById(R.id.txtMaxEnergy)).setText(
                            "/" + GameState.profile.getMaxEnergy());
                    ((TextView) findViewById(R.id.txtCurrentHealth)).setText(
                            new StringBuilder(String.valueOf(GameState.profile.getCurrentHealth())).toString());
                    ((TextView) findViewById(R.id.txtMaxHealth)).setText(
                            "/" + GameState.profile.getMaxHealth());
                    ((TextView) findViewById(R.id.txtCurrentStamina)).setText(
                            new StringBuilder(String.valueOf(GameState.profile.getCurrentStamina())).toString());
                    ((TextView) findViewById(R.id.txtMaxStamina)).setText(
                            "/" + GameState.profile.getMaxStamina());
                    ((TextView) findViewById(R.id.txtGangSize)).setText(
                            new StringBuilder(String.valueOf(GameState.profile.getGangSize())).toString());
                    ((TextView) findViewById(R.id.txtLevel)).setText(
                            new StringBuilder(String.valueOf(GameState.profile.getGangLevel())).toString());

                    // The progress bar field is looked up again so showJobResult uses the same bar
                    // afterwards.
                    levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
                    levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
                    levelProgressBar.setProgress(GameState.profile.getLevelExp());

                    ((TextView) findViewById(R.id.txtExpPoints)).setText(
                            "(" + GameState.profile.getLevelExp() + "/"
                                    + GameState.profile.getLevelMaxExp() + ")");
                } catch (Exception swallowed) {
                    ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
                }
            }
        } catch (Exception swallowed) {
            // tolerate malformed header data
        }
    }

    /**
     * Appends the completed job to the player's running per-job summary,
     * creating the entry if it does not yet exist.
     */
    private static void recordJobCompletion(Invoice job) {
        // The job id is narrowed to int because summary entries store int ids.
        final int jobId = (int) job.getJobId();
        JobSummary summary = GameState.player.getSummary();
        List history = summary.getJobs();
        // Set when an existing entry is updated. Otherwise a new entry is appended below.
        boolean matched = false;

        if (history != null) {
            for (int i = 0; i < history.size(); i++) {
                if (jobId == ((Job) history.get(i)).getJobId()) {
                    ((Job) history.get(i)).setMastery(job.getMastery() + job.getMasteryGain());
                    ((Job) history.get(i)).setPerformedCount(((Job) history.get(i)).getPerformedCount() + 1);
                    ((Job) history.get(i)).setCashDelta(((Job) history.get(i)).getCashDelta()
                            + GameUtils.calculateIncome(job));
                    ((Job) history.get(i)).setEnergyConsumed(((Job) history.get(i)).getEnergyConsumed()
                            + job.getEnergyRequired());
                    ((Job) history.get(i)).setExperienceGain(((Job) history.get(i)).getExperienceGain()
                            + job.getExperienceGained());
                    matched = true;
                    break;
                }
            }
        } else {
            // A player without a job list gets a fresh JobSummary, and its list receives the new
            // entry below.
            GameState.player.setSummary(new JobSummary());
            summary = GameState.player.getSummary();
            history = summary.getJobs();
        }

        // Example: the first run of a job creates an entry with count 1, the job's income, its
        // energy cost and its experience gain.
        if (!matched) {
            Job entry = new Job();
            entry.setJobId(jobId);
            entry.setMastery(job.getMastery() + job.getMasteryGain());
            entry.setPerformedCount(1);
            entry.setCashDelta(GameUtils.calculateIncome(job));
            entry.setEnergyConsumed(job.getEnergyRequired());
            entry.setExperienceGain(job.getExperienceGained());
            history.add(entry);
        }

        // The totals across all jobs grow by one run, whether the entry was new or updated.
        summary.setCashDelta(summary.getCashDelta() + GameUtils.calculateIncome(job));
        summary.setJobsPerformed(summary.getJobsPerformed() + 1);
        summary.setEnergyConsumed(summary.getEnergyConsumed() + job.getEnergyRequired());
        summary.setExpDelta(summary.getExpDelta() + job.getExperienceGained());
    }

    /**
     * Dismisses the progress dialog, refreshes the stats bar, renders every
     * row of the job list and, when enabled, an ad at the tail of the list.
     */
    final void populateJobsList() {
        // Closes the loading dialog from onCreate, if there is one. An exception during dismiss is
        // ignored.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception swallowed) {
            // dialog may have been torn down with the activity
        }
        refreshStatsBar();

        // loadJobs sets jobsData from the server reply, and onCreate sets it to "success" when
        // jobs are already in memory. Any other value leads to the failure dialog.
        if (jobsData.equals("success")) {
            // one clickable row per server-provided job
            for (int i = 0; i < GameState.fights.size(); i++) {
                JobRowView row = new JobRowView(this, (Invoice) GameState.fights.get(i));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, 4, 0, 4);
                // The row id is job id + 5000. Example: job 7 gives 5007. showJobResult finds the
                // row and its parts by this id and by offsets 3000, 6000, 7000 and 8001 to 8003.
                row.setId(((int) ((Invoice) GameState.fights.get(i)).getJobId()) + 5000);
                ((LinearLayout) findViewById(R.id.Jobs_List)).addView(row, rowParams);
            }

            // unlock-level messaging panel
            if (GameState.selectedCount != 0) {
                ((RelativeLayout) findViewById(R.id.unlockLevelLayout))
                        .setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtUnlockLevel))
                        .setText(new StringBuilder(String.valueOf(GameState.selectedCount)).toString());
            } else {
                ((RelativeLayout) findViewById(R.id.unlockLevelLayout))
                        .setVisibility(View.INVISIBLE);
            }

            // ad at the tail of the list (silently skipped on failure)
            if (ViewHelper.defaultValue > Tier.midTier) {
                try {
                    AdView ad = new AdView(this);
                    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    adParams.setMargins(0, 5, 0, 0);
                    ((LinearLayout) findViewById(R.id.Jobs_List)).addView(ad, adParams);
                } catch (Exception swallowed) {
                    // tolerate ad service issues
                }
            }
        } else {
            // When the load fails, the OK button of this dialog is handled by JobsExitListener.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title))
                    .setMessage(getString(R.string.msg_load_jobs_failed))
                    .setPositiveButton(getString(R.string.txt_ok),
                            new JobsExitListener(this))
                    .show();
        }
    }

    /**
     * Locks on the activity, the same monitor that the synchronized syncStatsToServer holds, so
     * this repaint waits for a sync running on that lock.
     */
    static void refreshStatsBarLocked(Jobs jobs) {
        synchronized (jobs) {
            jobs.refreshStatsBar();
        }
    }

    /** Repaints the stats bar at the top of the panel from the live model. */
    final void refreshStatsBar() {
        // Unlike updateStatsDisplay, this method does not check GameState.profile for null before
        // reading it.
        String cashText = GameUtils.formatMoney(GameState.profile.getCash());
        ((TextView) findViewById(R.id.txtCash)).setText(cashText.replace("$", ""));
        ((TextView) findViewById(R.id.txtCurrentEnergy)).setText(
                new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
        ((TextView) findViewById(R.id.txtCurrentHealth)).setText(
                new StringBuilder(String.valueOf(GameState.profile.getCurrentHealth())).toString());
        ((TextView) findViewById(R.id.txtCurrentStamina)).setText(
                new StringBuilder(String.valueOf(GameState.profile.getCurrentStamina())).toString());
    }

    /** Reports the outcome of the goodwill energy offer. */
    static void showOfferResult(Jobs jobs) {
        // Closes the progress dialog before showing the result dialog.
        try {
            if (jobs.progressDialog != null) {
                jobs.progressDialog.dismiss();
            }
        } catch (Exception swallowed) {
            // dialog may have gone away with the activity
        }
        // An empty result is replaced by the generic failure text. Any other result apart from
        // "success" is shown as it is.
        if (!jobs.offerResult.equals("success")) {
            if (jobs.offerResult.equals("")) {
                jobs.offerResult = jobs.getString(R.string.msg_avail_gf_offer_fail);
            }
            new AlertDialog.Builder(jobs).setTitle(jobs.getString(R.string.dialog_title))
                    .setMessage(jobs.offerResult).setPositiveButton(jobs.getString(R.string.txt_ok), null)
                    .show();
        } else {
            ((TextView) jobs.findViewById(R.id.txtCurrentEnergy))
                    .setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
            // On success the minutes timer is set to zero and marked inactive, after the energy
            // label has been refreshed.
            TimerState.minutesTimer.setTotalSeconds(0);
            GameState.minutesTimerActive = false;
            String message = jobs.getString(R.string.msg_avail_gf_offer_energy_success_in_jobs);
            new AlertDialog.Builder(jobs).setTitle(jobs.getString(R.string.dialog_title))
                    .setMessage(message).setPositiveButton(jobs.getString(R.string.txt_ok), null)
                    .show();
        }
    }

    /**
     * Syncs pending stat changes behind a progress dialog before navigating,
     * or navigates directly when nothing needs syncing.
     */
    final void syncBeforeNavigation() {
        // isFinished() means there are pending changes. The sync dialog is shown, and a new sync
        // thread starts only when none is running.
        if (GameState.player.isFinished()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(
                    new StringBuilder(String.valueOf(getString(R.string.msg_syncing_stats))).append("...").toString());
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            if (!syncing) {
                new JobsHelperThreadAlt(this).start();
            }
        } else {
            // With nothing pending, the screen chosen in pendingTarget opens at once.
            navigateToTarget();
        }
    }

    /** Shows the outcome of the last job and updates the job row. */
    static void showJobResult(Jobs jobs) {
        // Closes the dialog that onClick showed while the job ran.
        try {
            if (jobs.progressDialog != null) {
                jobs.progressDialog.dismiss();
            }
        } catch (Exception swallowed) {
            // dialog may have gone away with the activity
        }
        jobs.refreshStatsBar();
        if (jobs.jobPerformed) {
            try {
                // tutorial: point at the back button next
                if (AppState.isPaused && AppState.index == 2) {
                    AppState.index++;
                    Animation animation = AnimationUtils.loadAnimation(jobs, R.anim.shake_right_left);
                    animation.setDuration(10000L);
                    // A repeat count of -1 is Animation.INFINITE, so the hint keeps shaking until
                    // onClick clears it.
                    animation.setRepeatCount(-1);
                    ImageView arrow = (ImageView) jobs.findViewById(R.id.ArrowJobsBack);
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setAlpha(AppState.hintAlpha);
                    arrow.startAnimation(animation);
                    jobs.findViewById(R.id.ArrowDoJob).clearAnimation();
                    jobs.findViewById(R.id.ArrowDoJob).setVisibility(View.GONE);
                }
                ((TextView) jobs.findViewById(R.id.txtLevel))
                        .setText(new StringBuilder(String.valueOf(GameState.profile.getGangLevel())).toString());
                // The bar shows the values that applyJobReward rebased when the player levelled
                // up.
                jobs.levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
                jobs.levelProgressBar.setProgress(GameState.profile.getLevelExp());
                ((TextView) jobs.findViewById(R.id.txtExpPoints))
                        .setText("(" + GameState.profile.getLevelExp() + "/"
                                + GameState.profile.getLevelMaxExp() + ")");
                // A non-empty weapon name means performJob rolled a drop.
                if (!jobs.gainedWeaponName.equals("")) {
                    // count the gained weapon in every job that requires it
                    Iterator iterator = GameState.fights.iterator();
                    while (iterator.hasNext()) {
                        Invoice job = (Invoice) iterator.next();
                        // allOwned turns false at the first unmet requirement. A later match then
                        // cannot set the flag to true, and any unmet requirement sets it back to
                        // false. Example: requirements A (short) and B (just completed) leave the
                        // job flagged false.
                        boolean allOwned = true;
                        for (int i = 0; i < job.getRequiredItems().size(); i++) {
                            Session required = (Session) job.getRequiredItems().get(i);
                            if (jobs.gainedItem != null && required.getItemId() == jobs.gainedItem.getItemId()) {
                                required.addOwnedCount(1);
                                if (required.getItemCount() <= required.getOwnedCount()) {
                                    if (allOwned) {
                                        job.setItemsRequirementMet(true);
                                    }
                                    ((TextView) ((RelativeLayout) jobs.findViewById((int) (100000L
                                            + required.getItemId() + job.getJobId()
                                            + job.getPayout()))).getChildAt(1))
                                            .setBackgroundResource(R.drawable.weapon_count_bg);
                                }
                            }
                            if (required.getItemCount() > required.getOwnedCount()) {
                                job.setItemsRequirementMet(false);
                                allOwned = false;
                            }
                        }
                    }
                    // gainedItem is cleared before the dialog, so the next drop starts from null.
                    jobs.gainedItem = null;
                    new AlertDialog.Builder(jobs)
                            .setTitle(jobs.getString(R.string.dialog_title))
                            .setCancelable(false)
                            .setMessage(jobs.getString(R.string.msg_weapon_gained, jobs.gainedWeaponName))
                            .setPositiveButton(jobs.getString(R.string.txt_ok),
                                    new JobsCancelListener(jobs)).show();
                    jobs.gainedWeaponName = "";
                    jobs.weaponDropped = false;
                } else {
                    // busy is cleared here only when no weapon dropped. With a drop it stays set
                    // and is not cleared in this method.
                    jobs.busy = false;
                }
            } catch (Exception swallowed) {
                // a broken row must not crash the screen
            } finally {
                // The flag is reset even when updating the rows throws.
                jobs.jobPerformed = false;
            }
        } else {
            String message = jobs.getString(R.string.msg_job_failed);
            new AlertDialog.Builder(jobs).setTitle(jobs.getString(R.string.dialog_title))
                    .setCancelable(false).setMessage(message)
                    .setPositiveButton(jobs.getString(R.string.txt_ok), new JobsCancelListenerAlt(jobs)).show();
        }
        // After a level-up, a sync dialog appears and JobsHelperThread starts unless a sync is
        // already running. In that case this method returns early and the row update below is
        // skipped.
        if (jobs.leveledUp) {
            jobs.progressDialog = new ProgressDialog(jobs);
            jobs.progressDialog.setMessage(
                    new StringBuilder(String.valueOf(jobs.getString(R.string.msg_syncing_stats))).append("...").toString());
            jobs.progressDialog.setIndeterminate(true);
            jobs.progressDialog.show();
            if (jobs.syncing) {
                return;
            }
            new JobsHelperThread(jobs).start();
        }
        // Looks for the job that applyJobReward marked as archived. If no job is marked, the last
        // job in the list is used, its income label is updated, and the star block is skipped.
        Invoice activeJob = new Invoice();
        for (int i = 0; i < GameState.fights.size(); i++) {
            activeJob = (Invoice) GameState.fights.get(i);
            if (activeJob.isArchived()) {
                break;
            }
        }
        ((TextView) jobs.findViewById((int) activeJob.getJobId() + 3000))
                .setText(new StringBuilder(String.valueOf((long) GameUtils.calculateIncome(activeJob))).toString());
        if (activeJob.isArchived()) {
            LinearLayout layout = (LinearLayout) ((JobRowView) jobs.findViewById((int) activeJob.getJobId() + 5000))
                    .findViewById((int) activeJob.getJobId() + 6000);
            ProgressBar bar = (ProgressBar) layout.findViewById((int) activeJob.getJobId() + 7000);
            ImageView firstStar = (ImageView) layout.findViewById((int) activeJob.getJobId() + 8001);
            ImageView secondStar = (ImageView) layout.findViewById((int) activeJob.getJobId() + 8002);
            ImageView thirdStar = (ImageView) layout.findViewById((int) activeJob.getJobId() + 8003);
            // From 300 mastery the bar stays full. Below that it shows the remainder within the
            // current hundred. Example: 250 shows 50.
            if (activeJob.getMastery() >= 300) {
                bar.setProgress(100);
                boolean tutorial = AppState.isPaused;
            } else {
                bar.setProgress(activeJob.getMastery() % 100);
            }
            // Clears the mark so the next call finds the next job that was run.
            activeJob.setArchived(false);
            // reveal one mastery star per 100 points
            if (thirdStar.getVisibility() == View.INVISIBLE && activeJob.getMastery() >= 300) {
                thirdStar.setVisibility(View.VISIBLE);
            } else if (secondStar.getVisibility() == View.INVISIBLE && activeJob.getMastery() >= 200) {
                secondStar.setVisibility(View.VISIBLE);
            } else if (firstStar.getVisibility() == View.INVISIBLE && activeJob.getMastery() >= 100) {
                firstStar.setVisibility(View.VISIBLE);
            }
        }
        jobs.jobStatus = "";
    }

    /**
     * Dismisses the progress dialog and starts the activity that corresponds
     * to {@link #pendingTarget}. No-op while {@link GameState#recordsNotSynced} is set.
     */
    final void navigateToTarget() {
        // Closes the sync dialog that syncBeforeNavigation opened.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception swallowed) {
            // dialog may have gone away with the activity
        }
        // While GameState.recordsNotSynced is set no screen opens and only the dialog is
        // dismissed. Unknown targets also open nothing.
        if (!GameState.recordsNotSynced) {
            // onClick maps header cells to targets: cash 1, energy and stamina 2, health 3, gang
            // 4, experience 5. Tapping an item of priority 1 also sets 2.
            switch (pendingTarget) {
            case 1:
                startActivity(new Intent(this, Bank.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(this, Godfather.class));
                finish();
                break;
            case 3:
                startActivity(new Intent(this, Doctor.class));
                finish();
                break;
            case 4:
                startActivity(new Intent(this, Recruit.class));
                finish();
                break;
            case 5:
                Intent gangIntent = new Intent(this, GangInfoDialog.class);
                gangIntent.putExtra("gang", GameState.profile);
                startActivityForResult(gangIntent, 1901);
                finish();
                break;
            }
        }
    }

    /**
     * Pushes the locally tracked stat changes to the server. When
     * {@link GameState#recordsNotSynced} is set afterwards, the local changes are reset
     * and the launcher is restarted.
     */
    final synchronized void syncStatsToServer() {
        // Runs only when there are pending changes. Being synchronized on the activity, it shares
        // its lock with refreshStatsBarLocked.
        if (GameState.player.isFinished()) {
            // syncing blocks job rows in onClick and keeps syncBeforeNavigation and showJobResult
            // from starting a second thread.
            syncing = true;

            // copy the current stat values into the pending changes
            GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
            GameState.player.setMorale(GameState.profile.getCurrentStamina());
            GameState.player.setMachines(GameState.profile.getCurrentHealth());
            GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
            GameState.player.setIncome(GameState.profile.getTotalIncome());

            // On success the pending record is replaced with an empty Simulation. On failure it is
            // kept, so isFinished() still decides whether a later call sends it again.
            if (SyncManager.sync("gw_syncRequest.aspx", AppState.androidId)) {
                jobStatus = "success";
                syncSucceeded = true;
                Log.d("Status", jobStatus);
                GameState.player = new Simulation();
            }
            // When records are not synced, the local changes are reset and saved, the dashboard is
            // closed, and the launcher restarts. syncing is not cleared on this path because the
            // screen finishes.
            if (GameState.recordsNotSynced) {
                GameState.player = new Simulation();
                EncryptedStorage.saveDataFile(this, GameState.player);
                AppState.dashBoard.finish();
                AppState.dashBoard = null;
                startActivity(new Intent(getApplicationContext(), StartGame.class));
                finish();
            } else {
                syncing = false;
            }
        }
    }

    /** Opens the mission map or the upgrade screen after a level-up sync. */
    static void onLevelUpSynced(Jobs jobs) {
        // Closes the level-up sync dialog before leaving the screen.
        try {
            if (jobs.progressDialog != null) {
                jobs.progressDialog.dismiss();
            }
        } catch (Exception swallowed) {
            // dialog may have gone away with the activity
        }
        // A completed stage sends the player to the map in mission mode. Otherwise leveledUp is
        // cleared and the upgrade screen opens with request code 2015.
        if (GameState.stageCompletion.isStageCompleted()) {
            Intent intent = new Intent(jobs, NationsMap.class);
            intent.putExtra("forMission", true);
            jobs.startActivity(intent);
            jobs.finish();
        } else {
            jobs.leveledUp = false;
            Intent intent = new Intent(jobs, UpgradeSP.class);
            intent.putExtra("loadFromServer", false);
            jobs.startActivityForResult(intent, 2015);
            jobs.finish();
        }
    }

    /**
     * Sends the gang id to getJobs.aspx. A network error or an unparsable reply leaves jobsData
     * unchanged, and its starting value "" makes populateJobsList show the load failure.
     */
    static void loadJobs(Jobs jobs) {
        String response = "";
        try {
            HashMap map = new HashMap<>();
            map.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
            // This makes a network request on the calling thread.
            response = ServerConnection.sendDefaultRequest("getJobs.aspx", map);
        } catch (AppException swallowed) {
            // an empty response is reported as a failed load
        }
        if (!response.equals("")) {
            try {
                jobs.jobsData = ResponseParser.parseJobs(response);
            } catch (AppException swallowed) {
                // an unparsable response is reported as a failed load
            }
        }
    }

    static void setGodfatherTarget(Jobs jobs) {
        // Sets the Godfather screen as the target without navigating. navigateToTarget opens it
        // later.
        jobs.pendingTarget = 2;
    }

    /**
     * Requests the gang's weapons with type "1". A network error stores a localized failure text.
     * A parse error keeps the earlier value.
     */
    static void loadWeapons(Jobs jobs) {
        String response = "";
        try {
            HashMap map = new HashMap<>();
            map.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
            map.put("type", "1");
            response = ServerConnection.sendDefaultRequest("getWeaponsList.aspx", map);
        } catch (AppException e) {
            jobs.weaponsList = jobs.getString(R.string.msg_load_weapons_unable);
        }
        if (!response.equals("")) {
            try {
                jobs.weaponsList = ResponseParser.parseWeapons(response);
            } catch (AppException swallowed) {
                // keep the previous state
            }
        }
    }

    static void clearBusy(Jobs jobs) {
        jobs.busy = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2015 is the request code that onLevelUpSynced uses for the upgrade screen.
        if (requestCode == 2015) {
            finish();
            return;
        }

        switch (requestCode) {
        case 1810:
            // Any result from ItemDialog, including a cancel, clears its open flag first.
            ItemDialog.dialogOpen = false;
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                int actionCode = extras.getInt("action");

                if (actionCode != 0) {
                    int quantity = extras.getInt("count");
                    long pickedId = extras.getLong("itemId");

                    // Action 1 is handled only when the returned item id matches the weapon cell
                    // tapped last. Other actions and other ids do nothing.
                    if (selectedItem.getItemId() == pickedId && actionCode == 1) {
                        Session wep = selectedItem;
                        purchasing = true;
                        boolean networkOk = true;

                        // Example: 3 pieces at 200 cost 600, and the new upkeep total is the
                        // current upkeep plus the upkeep per piece times 3.
                        double totalCost = wep.getBuyingAmount() * quantity;
                        double incomeShift = GameState.profile.getTotalUpkeep() + wep.getUpkeepAmount() * quantity;
                        String reason = "";

                        // Example: income 500, current upkeep 420, getUpkeepAmount 30 and quantity 3
                        // give 510, so the purchase is refused. Cash is checked first and wins
                        // when both checks fail.
                        if (GameState.profile.getCash() < totalCost) {
                            reason = getString(R.string.msg_insufficient_cash_weapons);
                        } else if (GameState.profile.getTotalIncome() - incomeShift < 0.0) {
                            reason = getString(R.string.msg_insufficient_income,
                                    GameUtils.formatMoney(wep.getUpkeepAmount() * quantity));
                        }

                        // A refusal releases the purchasing guard at once, because no background
                        // thread will run.
                        if (!reason.equals("")) {
                            networkOk = false;
                            purchasing = false;
                            // show the reason and bail out
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.dialog_title))
                                    .setMessage(reason)
                                    .setPositiveButton(getString(R.string.txt_ok), null)
                                    .show();
                        }

                        // pendingItem keeps the item while JobsPrepareWeaponThread carries out the
                        // purchase of that quantity.
                        if (networkOk) {
                            // buy on a background thread
                            pendingItem = wep;
                            new JobsPrepareWeaponThread(this, wep, quantity).start();
                        }
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: only clicks at least 1000 ms after the last accepted click are handled.
        // Example: clicks at 5000, 5600 and 6000 ms handle the first and the third, since the time
        // is updated only on accepted clicks.
        if (System.currentTimeMillis() >= lastClickTime + 1000) {
            lastClickTime = System.currentTimeMillis();

            // In tutorial mode only two taps pass: the first job row at step 2, and the back
            // button at step 3, which also hides its arrow. Every other tap is ignored.
            if (AppState.isPaused) {
                if (v.getId() - 1000 == ((Invoice) GameState.fights.get(0)).getJobId()
                        && AppState.index == 2) {
                    // tutorial tap on the first row — fall through to selection
                } else if (v.getId() == R.id.btnBack && AppState.index == 3) {
                    AppState.index++;
                    findViewById(R.id.ArrowJobsBack).clearAnimation();
                    findViewById(R.id.ArrowJobsBack).setVisibility(View.GONE);
                } else {
                    return;
                }
            }

            if (v.getId() == R.id.btnBack) {
                // While a job is running, the back button does nothing.
                if (!busy) {
                    finish();
                }
            } else if (v.getId() >= 1000) {
                // header bar navigation targets and job rows
                if (v.getId() == R.id.txtCash) {
                    pendingTarget = 1;
                    syncBeforeNavigation();
                } else if (v.getId() == R.id.EnergyBox) {
                    pendingTarget = 2;
                    syncBeforeNavigation();
                } else if (v.getId() == R.id.StaminaBox) {
                    pendingTarget = 2;
                    syncBeforeNavigation();
                } else if (v.getId() == R.id.HealthBox) {
                    pendingTarget = 3;
                    syncBeforeNavigation();
                } else if (v.getId() == R.id.GangBox) {
                    pendingTarget = 4;
                    syncBeforeNavigation();
                } else if (v.getId() == R.id.ExperienceBox) {
                    pendingTarget = 5;
                    syncBeforeNavigation();
                } else if (v.getId() > 100000) {
                    // clicked a weapon cell inside a job row
                    try {
                        // Copies the drawable kept in the tag of the cell's first child into
                        // AppState.background as a new Drawable built from its constant state.
                        // Missing metadata is ignored.
                        selectedItemLayout = (RelativeLayout) v;
                        Drawable templateDrawable = (Drawable) selectedItemLayout
                                .getChildAt(0).getTag();
                        AppState.background = templateDrawable.getConstantState().newDrawable();
                    } catch (Exception swallowed) {
                        // tolerate missing drawable metadata
                    }

                    Invoice job = (Invoice) v.getTag();
                    // Reverses the cell id formula. Example: 100319 - 100000 - 7 - 300 gives item
                    // 12.
                    int nTag = (int) (v.getId() - 100000 - job.getJobId()
                            - job.getPayout());

                    // If no requirement matches, selectedItem keeps the weapon from an earlier
                    // tap.
                    for (int j = 0; j < job.getRequiredItems().size(); j++) {
                        if (((Session) job.getRequiredItems().get(j)).getItemId() == nTag) {
                            selectedItem = (Session) job.getRequiredItems().get(j);
                            break;
                        }
                    }

                    if (selectedItem != null) {
                        // Only weapons the player still lacks can be acted on. An owned weapon
                        // shows the "already have" toast.
                        if (selectedItem.getOwnedCount() < selectedItem.getItemCount()) {
                            // Type 3 cannot be bought. Types 4 and 8 cannot be bought either:
                            // priority 0 only shows a toast, and priority 1 goes to target 2
                            // through the sync path. Other types need the player's level to reach
                            // the weapon's level requirement.
                            if (selectedItem.getType() == 3) {
                                Toast no = Toast.makeText(this,
                                        getString(R.string.msg_special_items_cannot_purchased),
                                        Toast.LENGTH_SHORT);
                                no.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                no.show();
                            } else if (selectedItem.getType() == 4 || selectedItem.getType() == 8) {
                                if (selectedItem.getPriority() == 0) {
                                    Toast no = Toast.makeText(this,
                                            getString(R.string.msg_recieve_item_performing_jobs),
                                            Toast.LENGTH_SHORT);
                                    no.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    no.show();
                                } else if (selectedItem.getPriority() == 1) {
                                    pendingTarget = 2;
                                    syncBeforeNavigation();
                                }
                            } else if (GameState.profile.getGangLevel() < selectedItem.getLevelRequired()) {
                                Toast no = Toast.makeText(this,
                                        getString(R.string.msg_required_level_for_this_weapon,
                                                Integer.valueOf(selectedItem.getLevelRequired())),
                                        Toast.LENGTH_SHORT);
                                no.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                no.show();
                            } else {
                                Intent dlg = new Intent(this, ItemDialog.class);
                                dlg.putExtra("itemId", selectedItem.getItemId());
                                dlg.putExtra("itemName", selectedItem.getName());
                                dlg.putExtra("typeId", selectedItem.getType());
                                dlg.putExtra("builtOn", "");
                                dlg.putExtra("upkeep", GameUtils.formatMoney(selectedItem.getUpkeepAmount()));
                                dlg.putExtra("page", "jobs");
                                // The dialog offers only the missing pieces. Example: 5 required
                                // and 2 owned gives 3.
                                dlg.putExtra("reqCount",
                                        selectedItem.getItemCount() - selectedItem.getOwnedCount());
                                dlg.putExtra("BuyingAmount", selectedItem.getBuyingAmount());
                                startActivityForResult(dlg, 1810);
                            }
                        } else {
                            Toast no = Toast.makeText(this,
                                    getString(R.string.msg_already_have_weapon_and_can_perform_job),
                                    Toast.LENGTH_SHORT);
                            no.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            no.show();
                        }
                    }
                } else if (!busy && !syncing) {
                    // clicked a job row — validate requirements and launch the job
                    int clickedId = v.getId() - 1000;
                    Invoice job = new Invoice();

                    for (int i = 0; i < GameState.fights.size(); i++) {
                        if (((Invoice) GameState.fights.get(i)).getJobId() == clickedId) {
                            job = (Invoice) GameState.fights.get(i);
                            break;
                        }
                    }

                    // Each failing check overwrites the message, so the last one wins in this
                    // order: weapons, gang size, energy, level, required job. Example: low energy
                    // together with a too-low level shows the level message.
                    String error = "";
                    if (!meetsWeaponRequirement(job)) {
                        error = getString(R.string.msg_insufficient_weapon);
                    }
                    if (GameState.profile.getGangSize() < job.getGangstersRequired()) {
                        error = getString(R.string.msg_insufficient_gangmembers_ares);
                    }
                    if (GameState.profile.getCurrentEnergy() < job.getEnergyRequired()) {
                        error = getString(R.string.msg_insufficient_energy);
                    }
                    if (GameState.profile.getGangLevel() < job.getLevelRequired()) {
                        error = getString(R.string.msg_required_level, Integer.valueOf(job.getLevelRequired()));
                    }
                    String requiredJob = getRequiredJobName(job);
                    if (!requiredJob.equals("")) {
                        error = getString(R.string.msg_required_job, requiredJob);
                    }
                    if (job.getMaxMastery() <= job.getMastery()) {
                        boolean tutorial = AppState.isPaused;
                    }

                    if (!error.equals("")) {
                        // one or more requirements not met — offer the matching path
                        if (error.equals(getString(R.string.msg_insufficient_energy))) {
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.dialog_title))
                                    .setMessage(
                                            getString(R.string.msg_refill_energy,
                                                    Integer.valueOf(GameState.profile.getRespectPoints())))
                                    .setPositiveButton(getString(R.string.txt_yes_visit_ares),
                                            new JobsRetryListener(this))
                                    .setNegativeButton(getString(R.string.txt_no_thanks), null)
                                    .show();
                        } else if (error.equals(getString(R.string.msg_insufficient_gangmembers_ares))) {
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.dialog_title))
                                    .setMessage(
                                            getString(R.string.msg_insufficient_gangmembers_ares,
                                                    Integer.valueOf(GameState.profile.getRespectPoints())))
                                    .setPositiveButton(getString(R.string.txt_yes_visit_ares),
                                            new JobsRetryListenerAlt(this))
                                    .setNegativeButton(getString(R.string.txt_no_thanks), null)
                                    .show();
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.dialog_title))
                                    .setMessage(error)
                                    .setPositiveButton(getString(R.string.txt_ok), null)
                                    .show();
                        }
                    } else {
                        // requirements met — perform the job on a background thread
                        busy = true;
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage(
                                new StringBuilder(String.valueOf(getString(R.string.msg_performing_actiom))).append("...").toString());
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        new JobsLoadItemThread(this, job).start();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Any exception inside onCreate is logged and shows the loading-failure dialog instead
            // of closing the app.
            super.onCreate(savedInstanceState);
            LayoutFactory.getLayout();

            setContentView(R.layout.jobs);

            // fit the root layout to the screen; close the screen if that fails
            try {
                ((RelativeLayout) findViewById(R.id.BG_Screen_Jobs))
                        .setLayoutParams(ViewHelper.getScreenLayoutParams(this));
            } catch (Exception swallowed) {
                // When fitting the layout fails, the screen is finished, but the rest of onCreate
                // still runs.
                finish();
            }

            // stats bar typefaces
            ((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtCashTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.labelExperience)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtExpPoints)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.labelLevel)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtCurrentEnergy)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtCurrentHealth)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtCurrentStamina)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtMaxEnergy)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtMaxHealth)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtMaxStamina)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.labelJobs)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtJobsExtraInfo)).setTypeface(Fonts.titleFont);

            // style the experience progress bar drawable
            levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
            ViewHelper.styleProgressBar(levelProgressBar, this);

            // size each stat cell to a quarter of the screen width
            int cellDp = (int) (getResources().getDisplayMetrics().density * 38.0f);
            findViewById(R.id.EnergyBox).setLayoutParams(
                    new LinearLayout.LayoutParams(ScreenMetrics.width / 4, cellDp));
            findViewById(R.id.HealthBox).setLayoutParams(
                    new LinearLayout.LayoutParams(ScreenMetrics.width / 4, cellDp));
            findViewById(R.id.StaminaBox).setLayoutParams(
                    new LinearLayout.LayoutParams(ScreenMetrics.width / 4, cellDp));
            // The gang cell takes the rest of the width. Example: 481 pixels gives 120 for each of
            // the three cells and 121 for the gang cell.
            findViewById(R.id.GangBox).setLayoutParams(
                    new LinearLayout.LayoutParams(ScreenMetrics.width - ScreenMetrics.width / 4 * 3, cellDp));

            // wire up click handlers for the header
            findViewById(R.id.btnBack).setOnClickListener(Jobs.this);
            findViewById(R.id.txtCash).setOnClickListener(Jobs.this);
            findViewById(R.id.EnergyBox).setOnClickListener(Jobs.this);
            findViewById(R.id.StaminaBox).setOnClickListener(Jobs.this);
            findViewById(R.id.HealthBox).setOnClickListener(Jobs.this);
            findViewById(R.id.GangBox).setOnClickListener(Jobs.this);
            findViewById(R.id.ExperienceBox).setOnClickListener(Jobs.this);

            // live countdown labels
            cashTimeLabel = (TextView) findViewById(R.id.txtCashTime);
            energyTimeLabel = (TextView) findViewById(R.id.txtEnergyTime);
            healthTimeLabel = (TextView) findViewById(R.id.txtHealthTime);
            staminaTimeLabel = (TextView) findViewById(R.id.txtStaminaTime);

            // publish ourselves so other screens can reach this activity
            AppState.jobs = this;
            startRefreshThread();

            // no session; skip straight back to the launcher
            if (GameState.profile == null) {
                returnToStart();
            } else {
                updateStatsDisplay();

                // if no jobs are loaded, fetch them from the server
                if (GameState.fights == null || GameState.fights.size() == 0) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(
                            new StringBuilder(String.valueOf(getString(R.string.msg_load_jobs))).append("...").toString());
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    JobsLoadThread loader = new JobsLoadThread(this);
                    loader.start();
                } else {
                    jobsData = "success";
                    populateJobsList();
                }

                // if the player's items are not loaded, fetch them in the background
                List stats = GameState.profile.getInventory();
                // An empty inventory starts JobsSyncThread in the background. The job list does
                // not wait for it.
                if (stats == null || stats.size() == 0) {
                    JobsSyncThread sync = new JobsSyncThread(this);
                    sync.start();
                }

                // tutorial hint
                if (AppState.isPaused) {
                    InfoDialog info = new InfoDialog(this, getString(R.string.msg_jobs_info),
                            getString(R.string.txt_jobs_h));
                    info.show();
                }

                // pending mission: forward the player to the map
                if (GameState.stageCompletion != null && GameState.stageCompletion.isStageCompleted()) {
                    Intent tick = new Intent(this, NationsMap.class);
                    tick.putExtra("forMission", true);
                    startActivity(tick);
                    finish();
                }

                // dynamic theming pass
                ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home),
                        "top_grey_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill),
                        "goodwill_icon.png");
                ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack),
                        "back_pressed.png", "back_up.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home),
                        "top_black_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy),
                        "energy_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth),
                        "health_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina),
                        "stamina_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang),
                        "gang_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout),
                        "wire_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Jobs_Body),
                        "bg_body.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Jobs),
                        "user_profile_area.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollJobs),
                        "slider_unround.png");

                // The raw 15 is passed to setRelativeLayoutParams unconverted, next to the dp
                // values converted with dpToPx.
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),
                        ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this), 15, ViewHelper.dpToPx(10, this), 0, 0);
                ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), -1,
                        ViewHelper.dpToPx(47, this), -1, -1, 0, 0, 0);
                View backButton = findViewById(R.id.btnBack);
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                        ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
                backParams.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backParams.addRule(RelativeLayout.CENTER_VERTICAL);
                backButton.setLayoutParams(backParams);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),
                        ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),
                        ViewHelper.dpToPx(34, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),
                        ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),
                        ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Jobs), -1,
                        ViewHelper.dpToPx(53, this), -1, -1, 0, 0);

                // apply the active theme color to every user-stat label
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentEnergy));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxEnergy));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtEnergyTime));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentHealth));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxHealth));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtHealthTime));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentStamina));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxStamina));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtStaminaTime));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtGangSize));
                ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.labelGang));
            }
        } catch (Exception t) {
            Log.i(getString(R.string.tag_exception_oncreate),
                    getString(R.string.msg_exception_oncreate));
            ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the view tree under the root layout, then asks the VM for a garbage collection
        // before the normal teardown.
        ViewHelper.recycleViewTree(findViewById(R.id.Root_Jobs));
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        // BACK leaves the screen only when nothing is busy
        if (keyCode == 0x4) {
            // In tutorial mode the back key opens a confirm dialog. While a job runs, the key is
            // consumed and nothing else happens.
            if (AppState.isPaused) {
                ConfirmDialog exitDialog = new ConfirmDialog(this, 1);
                exitDialog.show();
                return handled;
            }
            if (busy) {
                return handled;
            }
            // The timer field is cleared whether or not cancel succeeds, and any exception from
            // cancel is ignored.
            try {
                jobTimer.cancel();
            } catch (Exception t) {
                // safe to swallow: timer may already be gone
            }
            jobTimer = null;
            // These flags ask for a header repaint if the activity comes back and record that the
            // player left with the back key.
            reloadOnRestart = true;
            exiting = true;
            finish();
        }
        // Keys other than back, and a back key that has already finished the screen, also go to
        // the default handling.
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onPause() {
        // Stops the ticker while the screen is hidden. Clearing the field lets startRefreshThread
        // create a new one.
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        paused = true;
        super.onPause();
    }

    @Override
    public void onRestart() {
        // onStop and the back key set this flag, so the header is repainted once after the
        // activity comes back.
        if (reloadOnRestart) {
            updateStatsDisplay();
            reloadOnRestart = false;
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // This runs only after a pause. A non-empty result from findLauncherPackage sends that
        // package name to ReportErr and closes this screen. Otherwise the ticker restarts and the
        // header is repainted.
        if (paused) {
            String reportPackage = ViewHelper.findLauncherPackage(this);
            if (reportPackage != null && !reportPackage.equals("")) {
                // hand over to the error report screen
                Intent rep = new Intent(this, ReportErr.class);
                rep.putExtra("packageName", reportPackage);
                startActivity(rep);
                finish();
                reloadOnRestart = false;
            } else {
                // restart clock and reload stats
                startRefreshThread();
                updateStatsDisplay();
            }
            paused = false;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Ensures the header is repainted on the next onRestart.
        reloadOnRestart = true;
        super.onStop();
    }

    /** Weapon cell the player tapped last. */
    private RelativeLayout selectedItemLayout;
    /**
     * Assigned in onCreate, read by updateTimerLabels.
     */
    TextView cashTimeLabel;
    TextView energyTimeLabel;
    TextView healthTimeLabel;
    TextView staminaTimeLabel;

    // =================== Runnable definitions ===================

    final Runnable timerRunnable = new JobsNavigateRunnable(this);
    final Runnable purchaseResultRunnable = new JobsTradeRunnable(this);
    final Runnable statsRunnable = new JobsRefreshRunnableAlt(this);
    final Runnable refreshRunnable = new JobsRefreshRunnable(this);
    final Runnable offerResultRunnable = new JobsCountdownRunnable(this);
    final Runnable jobResultRunnable = new JobsLoadRunnable(this);
    final Runnable levelUpRunnable = new JobsSyncRunnable(this);
    final Runnable jobsLoadedRunnable = new JobsDisplayRunnable(this);

}
