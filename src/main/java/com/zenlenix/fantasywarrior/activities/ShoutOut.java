/*
 * Shows a list of shout-out messages fetched from the game server, under a header of the player's
 * cash, energy, health, stamina, gang size, level and experience taken from GameState.profile.
 * onCreate styles and sizes the views, starts one background loader thread, shows a progress
 * dialog and starts ShoutOutShowThread. The static helpers take the activity as a parameter and
 * write straight into its fields: they fetch and parse the messages or a target's bounty, then
 * render them and dismiss the dialog. Clicks lead to attacking a message's sender, writing to them
 * or opening a link, and the header boxes lead to other game screens, while the lifecycle
 * callbacks use the paused and needsReload flags to restart the loader and redraw the stats when
 * the screen comes back.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Account;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.prefs.SettingsStore;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ShoutoutListView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ShoutOut extends Activity implements View.OnClickListener {

    private Timer timer;
    /**
     * Raw list of Account entries that showMessages renders. It is null until the first successful
     * response and is replaced by a fresh list on each later one, never appended to.
     */
    List messages;
    /**
     * One dialog shared by the first load, the refresh and the bounty lookup. The attack click
     * replaces it with a new instance, and showMessages and openFightActions dismiss whichever one
     * is current.
     */
    ProgressDialog progressDialog;
    /**
     * Sent as the pageNumber request parameter. Nothing in this class changes it, so within this
     * code every request asks for page 0.
     */
    int pageNumber = 0;
    /**
     * Bounty for targetId, filled by loadBountyAmount and passed on to FightActions as an extra.
     */
    double bountyAmount = 0.0;
    String targetName = "";
    private String[] labels;
    TextView cashTimeText;
    TextView energyTimeText;
    TextView healthTimeText;
    TextView staminaTimeText;

    /**
     * targetId and targetName are set together from the clicked message's Account, before the
     * bounty lookup and the fight screen use them.
     */
    long targetId;
    private ProgressBar levelProgress;
    /**
     * Raised in onPause and consumed in onResume, so the resume-time work runs only after a real
     * pause and not on the first start.
     */
    boolean paused = false;
    /**
     * Raised by onStop and by the back key, and read in onRestart to decide whether the stats
     * header is redrawn.
     */
    boolean needsReload = false;
    boolean exiting = false;
    /**
     * Holds the loader thread started by startLoading. While it is non-null no second loader
     * starts, and onPause clears it so the next resume can start a new one.
     */
    private Thread loadThread = null;

    /**
     * Both handlers are created while the activity is built on the main thread, so runnables
     * posted to them run on the UI thread, where view updates are allowed.
     */
    final Handler mainHandler = new Handler();
    final Handler secondaryHandler = new Handler();

    /**
     * Each runnable wraps this activity. They are created once per instance and can be posted
     * again and again.
     */
    final Runnable statsUpdateRunnable = new ShoutOutRefreshRunnable(this);

    final Runnable messageUpdateRunnable = new ShoutOutUpdateRunnable(this);

    final Runnable dialogDismissRunnable =new ShoutOutReloadRunnable(this);

    /**
     * Starts at most one loader thread at a time, guarded by loadThread being null.
     */
    private void startLoading() {

        if(loadThread == null) {

            loadThread = new Thread(new ShoutOutTickerRunnable(this));

            loadThread.start();

        }

    }

    /**
     * Copies the timer labels into the header in the order cash, energy, health, stamina. Any
     * exception is swallowed, and labels set before it stay in place: a two-element array updates
     * cash and energy, then fails on index 2 and leaves health and stamina unchanged.
     */
    static void updateTimerTexts(ShoutOut activity) {
        try {
            String[] times = GameUtils.getTimerLabels();
            activity.cashTimeText.setText(times[0]);
            activity.energyTimeText.setText(times[1]);
            activity.healthTimeText.setText(times[2]);
            activity.staminaTimeText.setText(times[3]);
        } catch (Exception e) {}
    }

    /**
     * An AppException leaves response as "". In that case messages is not touched, so on the
     * first load it stays null and showMessages reports a failure.
     */
    static void loadMessages(ShoutOut activity, boolean refreshing) {
        // All request parameters go as strings: the player's gang id, the device id and the page
        // number. An empty response skips parsing entirely, so on a refresh the previously loaded
        // list is kept.
        String response = "";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
            params.put("imeiNumber", new StringBuilder(String.valueOf(AppState.androidId)).toString());
            params.put("pageNumber", new StringBuilder(String.valueOf(activity.pageNumber)).toString());
            response = ServerConnection.sendDefaultRequest("getShoutOutMessages.aspx", params);
        } catch (AppException e) {}
        boolean empty = response.equals("");
        try {
            if (!empty) {
                // Parsing happens before messages is replaced, so an AppException from the parser
                // also leaves the old list in place.
                List list = ResponseParser.parseShoutOutMessages(response, refreshing);
                // A new list for each successful response keeps rows from an earlier load out of
                // this one.
                activity.messages = new ArrayList<>();
                // Prepend the admin's rate-the-game message while that offer is active
                if (ViewHelper.animationsEnabled) {
                    Account adminMessage = new Account();
                    adminMessage.setMessage(activity.getString(R.string.msg_like_our_game_get_free_points));
                    adminMessage.setUrl(activity.getString(R.string.server_url) + "admin/rateup.aspx?imeiNumber="
                            + AppState.androidId);
                    // The admin entry carries gangId -1 and a URL built from the server URL plus
                    // the device id. The rating click turns ViewHelper.animationsEnabled off,
                    // which stops this entry being added on later loads.
                    adminMessage.setGangId(-1L);
                    adminMessage.setSenderName(activity.getString(R.string.msg_admin));
                    activity.messages.add(adminMessage);
                }
                // When the parser returns null, messages holds only the admin entry, or nothing if
                // that offer is off. showMessages then shows either that single row or the
                // no-shout-out text.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        activity.messages.add((Account) list.get(i));
                    }
                    return;
                }
            }
        } catch (AppException e) {}
    }

    /**
     * Sends the player back to StartGame and closes both this screen and the dashboard held in
     * AppState. It is used when GameState.profile is missing.
     */
    private void returnToStartGame() {

        Intent intent = new Intent(this, StartGame.class);
        this.startActivity(intent);
        finish();
        AppState.dashBoard.finish();

    }

    /**
     * Redraws only the three current values from GameUtils.getCounters, in the order energy,
     * health, stamina. The maximums and the other header fields keep what refreshStats set, and
     * any failure is swallowed.
     */
    static void updateStatValues(ShoutOut activity) {
        try {
            int[] stats = GameUtils.getCounters();
            ((TextView) activity.findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder(String.valueOf(stats[0])).toString());
            ((TextView) activity.findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder(String.valueOf(stats[1])).toString());
            ((TextView) activity.findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder(String.valueOf(stats[2])).toString());
        } catch (Exception e) {}
    }

    /**
     * Fills the whole header from GameState.profile, or leaves the screen through
     * returnToStartGame when there is no profile.
     */
    private void refreshStats() {

        if (GameState.profile == null) {
            returnToStartGame();
        } else {
            try {
                // Every '$' is removed before display, so if formatMoney gives "$1,250" the view
                // shows "1,250".
                String amt = GameUtils.formatMoney(GameState.profile.getCash());
                ((TextView) findViewById(R.id.txtCash)).setText(amt.replace("$",""));
                ((TextView) findViewById(R.id.txtLevel)).setText("0");
                ((TextView) findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
                ((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
                ((TextView) findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentHealth())).toString());
                ((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
                ((TextView) findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentStamina())).toString());
                ((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
                ((TextView) findViewById(R.id.txtGangSize)).setText(new StringBuilder(String.valueOf(GameState.profile.getGangSize())).toString());
                ((TextView) findViewById(R.id.txtLevel)).setText(new StringBuilder(String.valueOf(GameState.profile.getGangLevel())).toString());

                // The maximum is set before the progress, so setProgress is not clamped to an
                // older, smaller maximum. With 40 of 100 exp the bar is 40% full and the label
                // reads (40/100).
                levelProgress = ((ProgressBar) findViewById(R.id.levelProgress));
                levelProgress.setMax(GameState.profile.getLevelMaxExp());
                levelProgress.setProgress(GameState.profile.getLevelExp());

                ((TextView) findViewById(R.id.txtExpPoints)).setText("(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");

            } catch (Exception e) {

                // Any failure while filling the header, such as a missing view, shows the
                // loading-failure dialog instead of crashing the screen.
                ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));

            }
        }

    }

    /**
     * Renders what loadMessages left: it dismisses the progress dialog, refreshes cash and the
     * three current stats, then picks one of three outcomes for the list.
     */
    static void showMessages(ShoutOut activity) {
        try {
            // Any exception from dismissing is ignored, so the rest of the rendering still runs.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {}
        String amt = GameUtils.formatMoney(GameState.profile.getCash());
        ((TextView) activity.findViewById(R.id.txtCash)).setText(amt.replace("$", ""));
        ((TextView) activity.findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentEnergy())).toString());
        ((TextView) activity.findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentHealth())).toString());
        ((TextView) activity.findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder(String.valueOf(GameState.profile.getCurrentStamina())).toString());
        String result = "";
        // null means no list was ever loaded. An empty list means the server returned no rows and
        // no admin entry was added. Otherwise the new list view replaces whatever rows Msg_List
        // held, sized with -1, -1, which is MATCH_PARENT in both directions.
        if (activity.messages == null) {
            result = activity.getString(R.string.msg_load_shoutout_failed);
        } else if (activity.messages.size() == 0) {
            result = activity.getString(R.string.txt_no_shoutout);
        } else {
            ShoutoutListView listView = new ShoutoutListView(activity, activity.messages);
            ((LinearLayout) activity.findViewById(R.id.Msg_List)).removeAllViews();
            ((LinearLayout) activity.findViewById(R.id.Msg_List)).addView(listView, new LinearLayout.LayoutParams(-1, -1));
        }
        // The result text is only ever shown here, never hidden. The refresh click hides it before
        // reloading, so an old message does not linger.
        if (!result.equals("")) {
            ((TextView) activity.findViewById(R.id.txt_MessageResult)).setText(result);
            activity.findViewById(R.id.txt_MessageResult).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses the bounty dialog and opens FightActions with the chosen target's id, name and
     * bounty, plus an action byte of 1.
     */
    static void openFightActions(ShoutOut activity) {
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {}
        Intent intent = new Intent(activity, FightActions.class);
        intent.putExtra("targetId", activity.targetId);
        intent.putExtra("targetName", activity.targetName);
        intent.putExtra("action", (byte) 1);
        intent.putExtra("bountyAmount", activity.bountyAmount);
        // Request code 2001 is the one onActivityResult reacts to when the fight screen returns.
        activity.startActivityForResult(intent, 2001);
    }

    /**
     * If the request or the parse fails, bountyAmount is left at 0.0 rather than an earlier
     * target's amount.
     */
    static void loadBountyAmount(ShoutOut activity) {
        activity.bountyAmount = 0.0;
        String response = "";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gangId", new StringBuilder(String.valueOf(activity.targetId)).toString());
            // This request sends the target's gang id, not the player's.
            response = ServerConnection.sendDefaultRequest("getBountyAmount.aspx", params);
        } catch (AppException e) {}
        if (!response.equals("")) {
            try {
                activity.bountyAmount = ResponseParser.parseBountyAmount(response);
            } catch (AppException e) {}
        }
    }

    /**
     * Any return from the fight screen clears AppState.isRegistered, whatever its resultCode.
     * Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2001) {

            AppState.isRegistered = false;

        }

    }

    /**
     * Dispatches on the clicked view's id. The numeric ids 1950, 6060, 6070 and 6080 are compared
     * directly, and their data comes from the view's tag.
     */
    public void onClick(View clickTarget) {

        if (clickTarget.getId() == R.id.btnBack) {

            finish();

        } else if (clickTarget.getId() == R.id.btnShout) {

            Intent intent = new Intent(this, PostShoutOut.class);
            startActivityForResult(intent, 2005);


        } else if (clickTarget.getId() == R.id.btnRefresh) {
            // Hiding the old result text first means a failure or empty result after the refresh
            // is shown fresh by showMessages.
            findViewById(R.id.txt_MessageResult).setVisibility(View.GONE);

            // While the dialog is still showing, another refresh click starts no second
            // ShoutOutHideThread.
            if (!progressDialog.isShowing()){

                progressDialog.setMessage(getString(R.string.msg_refresh_hitlist));
                progressDialog.show();

                (new ShoutOutHideThread(this)).start();

            }

        } else if (clickTarget.getId() == 1950) {
            // Attack the sender of a message

            try {

                // The tag must be an Account. A wrong type, or a null profile in the comparison
                // below, throws, and the exception is only printed.
                Account acc = (Account) clickTarget.getTag();
                targetId = acc.getGangId();
                targetName = acc.getSenderName();

                // Clicking a message whose sender id equals the player's own gang id does nothing.
                // Only other ids get the dialog and ShoutOutSaveThread.
                if(targetId != GameState.profile.getGangId()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(new StringBuilder(String.valueOf(getString(R.string.txt_loading_bountyamount))).append("...").toString());
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                    (new ShoutOutSaveThread(this)).start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (clickTarget.getId() == 6060) {
            // Write a private message to the sender

            try {

                // Here the tag holds the sender's gang id as text. A tag that does not parse as a
                // long is silently ignored.
                long messageId = Long.parseLong(clickTarget.getTag().toString());

                // As on the attack path, the player's own id opens nothing.
                if(messageId != GameState.profile.getGangId()) {
                    Intent intent = new Intent(this, PostMessage.class);
                    intent.putExtra("GANGMEMBER_ID", messageId);
                    startActivityForResult(intent, 2004);
                }

            } catch (Exception ex){}

        } else if (clickTarget.getId() == 6070) {
            // Open a link from a message
            String url = clickTarget.getTag().toString();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else if (clickTarget.getId() == 6080){
            // Open the rating link and stop showing its message
            String url = clickTarget.getTag().toString();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            // The link opens in every case, but the rating entry is switched off in memory only
            // when SettingsStore reports that the setting was cleared.
            if(SettingsStore.clearRateUs(this, "md_userdata")){
                ViewHelper.animationsEnabled = false;
            }
        } else if (clickTarget.getId() == R.id.txtCash) {
            // Each header box opens its screen and finishes this one, so going back from there
            // does not return here.
            Intent intent = new Intent(this, Bank.class);
            startActivity(intent);
            finish();
        } else if (clickTarget.getId() == R.id.EnergyBox) {
            Intent intent = new Intent(this, Godfather.class);
            startActivity(intent);
            finish();
        } else if (clickTarget.getId() == R.id.StaminaBox) {
            Intent intent = new Intent(this, Godfather.class);
            startActivity(intent);
            finish();
        } else if (clickTarget.getId() == R.id.HealthBox) {
            Intent intent = new Intent(this, Doctor.class);
            startActivity(intent);
            finish();
        } else if (clickTarget.getId() == R.id.GangBox) {
            Intent intent = new Intent(this, Recruit.class);
            startActivity(intent);
            finish();
        } else if(clickTarget.getId() == R.id.ExperienceBox){
            Intent intent = new Intent(this, GangInfoDialog.class);
            intent.putExtra("gang", GameState.profile);
            startActivityForResult(intent, 1901);
            finish();
        }
    }

    /**
     * Called when the activity is first created.
     */
    public void onCreate(Bundle savedInstanceState) {
        // Handle exceptions immediately.
        try {
            super.onCreate(savedInstanceState);

            // Tie the view to the xml
            LayoutFactory.getLayout();
            setContentView(R.layout.shoutout);

            // A failure applying the screen-sized layout params finishes the activity, but
            // onCreate still runs on to the end.
            try {
                ((RelativeLayout) findViewById(R.id.BG_Screen_ShoutOut)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
            } catch(Exception e){
                finish();
            }

            // Publishes this instance through AppState so other code can reach the live screen.
            AppState.shoutOut = this;

            // Set the app's default font for each of the TextViews on this page.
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
            ((TextView) findViewById(R.id.labelShoutOut)).setTypeface(Fonts.bodyFont);
            ((TextView) findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
            ((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);

            levelProgress = (ProgressBar) findViewById(R.id.levelProgress);

            ViewHelper.styleProgressBar(levelProgress, this);

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Converts 38 dp to pixels: at a density of 2.0 that is 76 px.
            int barHeight = (int)(dm.density * 38.0F);

            findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, barHeight));
            findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, barHeight));
            findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, barHeight));
            // The gang box takes whatever width the three quarter boxes leave. With a width of
            // 1081, each quarter is 270 and the gang box gets 1081 - 810 = 271, so the integer
            // division never leaves a gap.
            findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - (ScreenMetrics.width / 4 * 3), barHeight));

            findViewById(R.id.btnBack).setOnClickListener(this);
            findViewById(R.id.btnShout).setOnClickListener(this);
            findViewById(R.id.btnRefresh).setOnClickListener(this);
            findViewById(R.id.txtCash).setOnClickListener(this);
            findViewById(R.id.EnergyBox).setOnClickListener(this);
            findViewById(R.id.StaminaBox).setOnClickListener(this);
            findViewById(R.id.HealthBox).setOnClickListener(this);
            findViewById(R.id.GangBox).setOnClickListener(this);
            (findViewById(R.id.ExperienceBox)).setOnClickListener(this);
            cashTimeText = ((TextView) findViewById(R.id.txtCashTime));
            energyTimeText = ((TextView) findViewById(R.id.txtEnergyTime));
            healthTimeText = ((TextView) findViewById(R.id.txtHealthTime));
            staminaTimeText = ((TextView) findViewById(R.id.txtStaminaTime));

            labels = new String[2];

            // The loader starts before the profile check, so it runs even when the screen is about
            // to leave for StartGame.
            startLoading();

            if(GameState.profile == null) {

                returnToStartGame();

            } else {

                refreshStats();

                // The dialog is shown before ShoutOutShowThread starts, and showMessages dismisses
                // it once the list is rendered.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(new StringBuilder(String.valueOf(getString(R.string.msg_load_shoutout))).append("...").toString());
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                (new ShoutOutShowThread(this)).start();

                ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
                ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.ShoutOut_Body), "bg_body.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_ShoutOut), "user_profile_area.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.btnRefresh), "button_refresh.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.btnShout), "shoutout.png");
                ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollMessages), "slider_unround.png");

                ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),
                        ViewHelper.dpToPx(19, this),
                        ViewHelper.dpToPx(20, this),
                        15,
                        ViewHelper.dpToPx(10, this),
                        0,
                        0);

                ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),
                        -1,
                        ViewHelper.dpToPx(47, this),
                        -1,
                        -1,
                        0,
                        0,
                        0);

                View btnBack = findViewById(R.id.btnBack);
                RelativeLayout.LayoutParams btnBackLP = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
                btnBackLP.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
                btnBackLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnBackLP.addRule(RelativeLayout.CENTER_VERTICAL);
                btnBack.setLayoutParams(btnBackLP);


                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),
                        ViewHelper.dpToPx(22, this),
                        ViewHelper.dpToPx(36, this),
                        -1,
                        -1,
                        0,
                        0);

                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),
                        ViewHelper.dpToPx(34, this),
                        ViewHelper.dpToPx(33, this),
                        -1,
                        -1,
                        0,
                        0);

                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),
                        ViewHelper.dpToPx(30, this),
                        ViewHelper.dpToPx(33, this),
                        -1,
                        -1,
                        0,
                        0);

                ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),
                        ViewHelper.dpToPx(30, this),
                        ViewHelper.dpToPx(36, this),
                        -1,
                        -1,
                        0,
                        0);

                View btnRefresh = findViewById(R.id.btnRefresh);
                RelativeLayout.LayoutParams btnRefreshLP = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(31, this), ViewHelper.dpToPx(31, this));
                btnRefreshLP.setMargins(0, 0, ViewHelper.dpToPx(130, this), 0);
                btnRefreshLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnRefresh.setLayoutParams(btnRefreshLP);

                View btnShout = findViewById(R.id.btnShout);
                RelativeLayout.LayoutParams btnShoutLP = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(77, this), ViewHelper.dpToPx(23, this));
                btnShoutLP.setMargins(0, 0, ViewHelper.dpToPx(10, this), 0);
                btnShoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnShoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
                btnShout.setLayoutParams(btnShoutLP);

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

         } catch (Exception ex) {
            // Any failure during setup lands here: it is logged at info level and the
            // loading-failure dialog is shown, and the activity stays open.
            Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));

            ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));

        }


    }

    /**
     * Releases resources held by the view tree and requests garbage collection before the
     * superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {

        ViewHelper.recycleViewTree(findViewById(R.id.Root_ShoutOut));
        System.gc();

        super.onDestroy();
    }

    /**
     * On the back key it stops any timer, marks the screen as exiting and needing a reload, and
     * finishes. The key event is still passed to the superclass.
     */
    public boolean onKeyDown(int l, KeyEvent keyevent) {
        if (l == KeyEvent.KEYCODE_BACK) {

            try {
                // An exception from cancel, including one from a null timer, is ignored, so the
                // back key always finishes the screen.
                timer.cancel();
            } catch (Exception e) {
            }

            timer = null;

            needsReload = true;
            exiting = true;

            ShoutOut.this.finish();
        }
        return super.onKeyDown(l, keyevent);
    }

    /**
     * Interrupting the loader and dropping the reference lets startLoading in onResume start a
     * fresh thread. The interrupt only stops the thread if its runnable reacts to it.
     */
    @Override
    public void onPause() {
        if(loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }

        paused = true;
        super.onPause();
    }

    @Override
    public void onRestart() {
        // onStop raises needsReload, so coming back to this screen redraws the header once and
        // clears the flag.
        if (needsReload) {
            refreshStats();
            needsReload = false;
        }
        super.onRestart();
    }

    @Override
    public void onResume() {

        // This branch runs only after onPause, so the first onResume after onCreate skips it.
        if(paused) {

            String laucher = ViewHelper.findLauncherPackage(this);

            // A non-empty package name from findLauncherPackage sends the user to ReportErr with
            // that name and closes this screen instead of restarting the loader.
            if(laucher != null && !laucher.equals("")){
                Intent intent = new Intent(this, ReportErr.class);
                intent.putExtra("packageName", laucher);
                startActivity(intent);
                finish();
                needsReload = false;
            } else {
                // Otherwise the loader is restarted and the stats redrawn. After a stop this is
                // the second redraw, because onRestart runs before onResume.
                startLoading();

                refreshStats();
            }

            paused = false;

        }

        super.onResume();

    }

    @Override
    public void onStop() {
        // Marks the header as possibly stale once the screen is no longer visible, for onRestart
        // to act on.
        needsReload = true;
        super.onStop();
    }

}
