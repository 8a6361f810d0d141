/*
 * Lets the player write a text message to the gang member whose id arrives in the GANGMEMBER_ID
 * extra, above a header that shows cash, energy, health, stamina, gang size, level and experience
 * read from GameState.profile. onCreate sizes and styles the layout, registers this activity as
 * the click listener for the buttons and stat boxes, starts one background worker thread and fills
 * in the stats; a null profile sends the user back to StartGame instead. Posting checks for
 * non-blank text, shows an indeterminate progress dialog and starts a PostMessageSendThread;
 * sendMessage stores the server's parsed reply in sendResult, and onSendFinished reads that field
 * to pick a toast and decide whether to close. The worker is interrupted in onPause and onDestroy
 * and restarted in onResume, and the paused and reloadOnRestart flags decide when the stats are
 * redrawn.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.Tier;
import com.app.error.AppException;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

/**
 * One onClick handles every registered view and tells them apart by view id.
 */
public class PostMessage extends Activity implements View.OnClickListener {

    /**
     * Set in onPause and cleared in onResume, so only a resume that follows a pause restarts the
     * worker and redraws; the first onResume after onCreate does neither.
     */
    boolean paused = false;
    /**
     * Set by onStop and by the back key, cleared by onRestart after it redraws the stats, and
     * cleared by onResume when it leaves for ReportErr.
     */
    boolean reloadOnRestart = false;
    boolean finishing = false;
    private Timer timer;
    private ProgressBar levelProgress;

    TextView cashTimeView, energyTimeView, healthTimeView, staminaTimeView;

    /**
     * Read from the GANGMEMBER_ID extra in onCreate, where a missing key gives getLong's default
     * of 0, and sent as the targetId request parameter.
     */
    long targetId;

    /**
     * Null when the request or the parse failed; exactly "success" closes the screen, and any
     * other non-empty text is shown to the user as it stands.
     */
    String sendResult;
    /**
     * A new dialog is created for each post; onSendFinished dismisses whichever one this field
     * holds when it runs.
     */
    ProgressDialog progressDialog;

    /**
     * Null means no worker is held; onPause and onDestroy interrupt it and set it back to null so
     * startWorker can make a fresh one.
     */
    private Thread workerThread = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so both
     * handlers post to the main thread; the two Runnables below keep a reference to this activity.
     */
    final Handler mainHandler = new Handler();
    final Handler uiHandler = new Handler();
    final Runnable refreshTask = new PostMessageRefreshTask(this);
    final Runnable dismissTask = new PostMessageDisplayTask(this);

    /**
     * Does nothing while a thread is held, so at most one worker runs; onResume can start a new
     * one only because onPause already cleared the field.
     */
    private void startWorker() {
        if (workerThread == null) {
            workerThread = new Thread(new PostMessageTickerLoop(this));
            workerThread.start();
        }
    }

    // Shows the remaining times for cash, energy, health and stamina
    static void updateTimers(PostMessage message) {
        // Label indexes map 0 to cash, 1 to energy, 2 to health and 3 to stamina; any failure,
        // such as fewer than four labels or views not yet assigned because onCreate failed early,
        // is swallowed and leaves the old text.
        try {
            String[] timers = GameUtils.getTimerLabels();
            message.cashTimeView.setText(timers[0]);
            message.energyTimeView.setText(timers[1]);
            message.healthTimeView.setText(timers[2]);
            message.staminaTimeView.setText(timers[3]);
        } catch (Exception e) {
        }
    }

    // Sends the message to the server and stores the parsed reply in sendResult
    static void sendMessage(PostMessage message, String text) {
        // Text is trimmed and then URL-encoded as UTF-8, so "hi there" is sent as "hi+there";
        // UTF-8 is always supported in Java, so the fallback of sending the raw trimmed text
        // cannot occur.
        String encodedText = text.trim();
        try {
            encodedText = URLEncoder.encode(encodedText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        String response = "";
        // Cleared before the request so a reply from an earlier attempt is never reported for this
        // one.
        message.sendResult = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            // Gang id and target id are sent as plain decimal strings; the StringBuilder wrap
            // yields the same text as String.valueOf.
            params.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
            params.put("targetId", new StringBuilder(String.valueOf(message.targetId)).toString());
            params.put("message", encodedText);
            // On an AppException the response stays "", so parsing is skipped and sendResult
            // stays null.
            response = ServerConnection.sendDefaultRequest("sendMessage.aspx", params);
        } catch (AppException e) {
        }
        // Parsing runs only on a non-empty response; a parse AppException also leaves sendResult
        // null.
        if (!response.equals("")) {
            try {
                message.sendResult = ResponseParser.parseSendMessageResult(response, (byte) 0);
            } catch (AppException e) {
            }
        }
    }

    /**
     * Starts StartGame, then finishes both this screen and the dashboard held in
     * AppState.dashBoard; it is used when there is no profile to show.
     */
    private void returnToStartGame() {
        this.startActivity(new Intent(this, StartGame.class));
        this.finish();
        AppState.dashBoard.finish();
    }

    /**
     * Counter indexes map 0 to energy, 1 to health and 2 to stamina; only the current values are
     * rewritten, and the "/max" labels stay as they are.
     */
    static void updateCurrentStats(PostMessage message) {
        try {
            int[] stats = GameUtils.getCounters();
            ((TextView) message.findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder(String.valueOf(stats[0])).toString());
            ((TextView) message.findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder(String.valueOf(stats[1])).toString());
            ((TextView) message.findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder(String.valueOf(stats[2])).toString());
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites every header value from GameState.profile, or leaves for StartGame when there is
     * none; onCreate, onRestart and onResume all call it.
     */
    private void refreshStats() {
        if (GameState.profile == null) {
            returnToStartGame();
        } else {
            try {
                String cashAmount = GameUtils.formatMoney(GameState.profile.getCash());
                // The currency sign is stripped, so a formatted "$1250" is shown as "1250".
                cashAmount = cashAmount.replace("$", "");
                ((TextView) findViewById(R.id.txtCash)).setText(cashAmount);

                ((TextView) findViewById(R.id.txtLevel)).setText("0");

                ((TextView) findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
                ((TextView) findViewById(R.id.txtMaxEnergy)).setText(new StringBuilder("/").append(GameState.profile.getMaxEnergy()).toString());

                ((TextView) findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentHealth())).toString());
                ((TextView) findViewById(R.id.txtMaxHealth)).setText(new StringBuilder("/").append(GameState.profile.getMaxHealth()).toString());

                ((TextView) findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentStamina())).toString());
                ((TextView) findViewById(R.id.txtMaxStamina)).setText(new StringBuilder("/").append(GameState.profile.getMaxStamina()).toString());

                ((TextView) findViewById(R.id.txtGangSize)).setText(new StringBuilder(String.valueOf(GameState.profile.getGangSize())).toString());

                ((TextView) findViewById(R.id.txtLevel)).setText(new StringBuilder(String.valueOf(GameState.profile.getGangLevel())).toString());

                // The maximum is set before the progress because ProgressBar clamps progress to
                // the current max; the reverse order could cut a value such as 350 down to an
                // older, smaller max.
                levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
                levelProgress.setMax(GameState.profile.getLevelMaxExp());
                levelProgress.setProgress(GameState.profile.getLevelExp());

                ((TextView) findViewById(R.id.txtExpPoints)).setText(new StringBuilder("(").append(GameState.profile.getLevelExp()).append("/").
                        append(GameState.profile.getLevelMaxExp()).append(")").toString());

            } catch (Exception e) {
                // Any failure shows one loading-failure dialog, and views already updated before
                // the failure keep their new values.
                ViewHelper.showErrorDialog(this, this.getString(R.string.msg_loading_failure));
            }
        }
    }

    // Hides the progress dialog and reports the result of sending
    static void onSendFinished(PostMessage message) {
        // A failing dismiss is swallowed so the result toast below is still shown.
        try {
            if (message.progressDialog != null) {
                message.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Only an exact "success" closes the screen; null or "" shows msg_sent_failed, and any
        // other reply is shown word for word while the screen stays open so the user can try
        // again.
        if (message.sendResult != null && message.sendResult.equals("success")) {
            Toast.makeText(message, message.getString(R.string.msg_sent_success), Toast.LENGTH_LONG).show();
            message.finish();
        } else {
            String failedText = message.getString(R.string.msg_sent_failed);
            Toast.makeText(message, message.sendResult != null && !message.sendResult.equals("") ? message.sendResult : failedText,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            this.finish();
        } else if (v.getId() == R.id.btnPost) {
            String messageText1 = ((EditText) findViewById(R.id.Message)).getText().toString();
            String errorMessage = "";

            // Whitespace-only input counts as empty and is rejected with msg_enter_message.
            String messageText = messageText1.trim();
            if (messageText.equals("")) {
                errorMessage = getString(R.string.msg_enter_message);
            }

            if (!errorMessage.equals("")) {
                new AlertDialog.Builder(this)
                        .setTitle(this.getString(R.string.dialog_title)).setMessage(errorMessage)
                        .setPositiveButton(this.getString(R.string.txt_ok), null).show();
            } else {
                // The dialog is shown before the send thread starts, so it is in place for
                // onSendFinished to dismiss.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.msg_sending) + "...");
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                // Passes the already-trimmed text; sendMessage trims it again before encoding.
                new PostMessageSendThread(this, messageText).start();
            }
        } else if (v.getId() == R.id.txtCash) {
            // Each header box opens its related screen and closes this one; Energy and Stamina
            // both open Godfather.
            this.startActivity(new Intent(this, Bank.class));
            this.finish();
        } else if (v.getId() == R.id.EnergyBox) {
            this.startActivity(new Intent(this, Godfather.class));
            this.finish();
        } else if (v.getId() == R.id.StaminaBox) {
            this.startActivity(new Intent(this, Godfather.class));
            this.finish();
        } else if (v.getId() == R.id.HealthBox) {
            this.startActivity(new Intent(this, Doctor.class));
            this.finish();
        } else if (v.getId() == R.id.GangBox) {
            this.startActivity(new Intent(this, Recruit.class));
            this.finish();
        } else if (v.getId() == R.id.ExperienceBox) {
            // The profile is passed under the "gang" key, and this activity finishes straight
            // after starting GangInfoDialog with request code 1901.
            Intent i = new Intent(this, GangInfoDialog.class);
            i.putExtra("gang", GameState.profile);
            this.startActivityForResult(i, 1901);
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The whole body is inside one try, so any failure below logs a message and shows a
            // loading-failure dialog instead of crashing.
            super.onCreate(savedInstanceState);

            LayoutFactory.getLayout();
            setContentView(R.layout.post_message);

            try {
                RelativeLayout screenHolder = (RelativeLayout) this.findViewById(R.id.BG_Screen_PostMessage);
                LinearLayout.LayoutParams screenPrams = ViewHelper.getScreenLayoutParams(this);
                screenHolder.setLayoutParams(screenPrams);
            } catch (Exception e) {
                // finish() does not return early, so the rest of onCreate still runs after a
                // sizing failure.
                finish();
            }

            // Null extras throw here and are handled by the outer catch.
            Bundle extras = getIntent().getExtras();
            this.targetId = extras.getLong("GANGMEMBER_ID");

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
            ((TextView) findViewById(R.id.labelPostMessage)).setTypeface(Fonts.bodyFont);

            levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
            ViewHelper.styleProgressBar(levelProgress, this);

            float density = getResources().getDisplayMetrics().density;
            // 38 dp converted to pixels and truncated; at density 2.0 this gives 76.
            int rowHeight = (int) (38.0f * density);

            findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
            findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
            findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
            // Three boxes take width/4 each and GangBox takes what is left, so all four fill the
            // full width; at width 1001 that is 250, 250, 250 and 251.
            findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width / 4) * 3), rowHeight));

            findViewById(R.id.btnBack).setOnClickListener(this);
            findViewById(R.id.btnPost).setOnClickListener(this);
            findViewById(R.id.txtCash).setOnClickListener(this);
            findViewById(R.id.EnergyBox).setOnClickListener(this);
            findViewById(R.id.StaminaBox).setOnClickListener(this);
            findViewById(R.id.HealthBox).setOnClickListener(this);
            findViewById(R.id.GangBox).setOnClickListener(this);
            findViewById(R.id.ExperienceBox).setOnClickListener(this);

            // Held as fields so updateTimers can reach them without looking them up again.
            cashTimeView = (TextView) findViewById(R.id.txtCashTime);
            energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
            healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
            staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);

            // Started before the profile check, so the worker also starts when the screen is about
            // to leave for StartGame.
            startWorker();

            if (GameState.profile == null) {
                returnToStartGame();
            } else {
                refreshStats();
                ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.PostMessage_Body), "bg_body.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_PostMessage), "user_profile_area.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Message_Body), "postmessage_bg.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Message), "messagebox.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.btnPost), "post_button.png");

                ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this),
                        ViewHelper.dpToPx(20, this), 15, ViewHelper.dpToPx(10, this), 0, 0);
                ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), -1,
                        ViewHelper.dpToPx(47, this), -1, -1, 0, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this),
                        ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this),
                        ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this),
                        ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this),
                        ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.btnPost), ViewHelper.dpToPx(69, this),
                        ViewHelper.dpToPx(33, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);

                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtCurrentEnergy));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtMaxEnergy));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtEnergyTime));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtCurrentHealth));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtMaxHealth));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtHealthTime));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtCurrentStamina));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtMaxStamina));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtStaminaTime));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.txtGangSize));
                ViewHelper.setThemeTextColorSecondary(this, (TextView) findViewById(R.id.labelGang));

                try {
                    RelativeLayout.LayoutParams homeLayout = new RelativeLayout.LayoutParams(-1, -1);
                    // The ad view is shown (0, View.VISIBLE) only when ViewHelper.defaultValue is
                    // above Tier.lowTier, and is otherwise removed (8, View.GONE).
                    if (ViewHelper.defaultValue > Tier.lowTier) {
                        findViewById(R.id.AdMob_PostMessage).setVisibility(0);
                        homeLayout.setMargins(0, 5, 0, 47);
                    } else {
                        findViewById(R.id.AdMob_PostMessage).setVisibility(8);
                        homeLayout.setMargins(0, 5, 0, 0);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Reached when any step of onCreate throws, including a missing extras bundle.
            Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
            ViewHelper.showErrorDialog(this, this.getString(R.string.msg_loading_failure));
        }
    }

    @Override
    protected void onDestroy() {
        // A thread started before onCreate finished early has had no onPause to stop it.
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        // Frees the views under the root before the activity is destroyed; System.gc() is only a
        // request to the runtime.
        ViewHelper.recycleViewTree(findViewById(R.id.Root_PostMessage));
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The try also absorbs a null timer, and the field is cleared either way.
                timer.cancel();
            } catch (Exception e1) {
            }
            timer = null;

            this.reloadOnRestart = true;
            this.finishing = true;
            this.finish();
        }

        // super still runs after finish(), so the default back handling is applied as well.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (workerThread != null) {
            // interrupt only signals the thread; clearing the reference lets onResume start a new
            // worker.
            workerThread.interrupt();
            workerThread = null;
        }
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Redraws only when the flag was set by onStop or the back key, then clears it so a later
        // restart does not redraw again unless it is set anew.
        if (this.reloadOnRestart) {
            this.refreshStats();
            this.reloadOnRestart = false;
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // When findLauncherPackage returns a non-empty name, this screen opens ReportErr with that
        // package name and finishes; otherwise it restarts the worker and redraws the stats.
        if (this.paused) {
            String result = ViewHelper.findLauncherPackage(this);
            if (result != null && !result.equals("")) {
                Intent i = new Intent(this, ReportErr.class);
                i.putExtra("packageName", result);
                this.startActivity(i);
                this.finish();
                this.reloadOnRestart = false;
            } else {
                this.startWorker();
                this.refreshStats();
            }
            this.paused = false;
        }
        super.onResume();
    }


    @Override
    public void onStop() {
        // After a stop, onRestart redraws the stats because of this flag, and onResume redraws
        // them again because paused is also set.
        this.reloadOnRestart = true;
        super.onStop();
    }

}
