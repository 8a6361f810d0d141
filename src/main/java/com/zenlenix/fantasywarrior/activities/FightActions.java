/*
 * Runs one action against another player, chosen by the "action" extra: add to hitlist, punch,
 * fight, fight back or suicide attack. onCreate reads the target from the intent, checks stamina,
 * health and the hospitalized and dead lists, and then shows a confirm dialog, an error dialog, or
 * calls performFightAction. performFightAction plays the intro animation for fights and starts a
 * thread, and sendFightAction posts the request, parses it into resultMap and updates the shared
 * GameState profile. showActionResult reads resultMap and isUnreachable to open FightResult or
 * show an alert. The godfather refill path runs requestGodfatherOffer, availGodfatherOffer and
 * showGodfatherOfferResult, sharing godfatherOfferAction and godfatherOfferType, while
 * returnToFight hands the updated lists back to the caller.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.model.Bundle2;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class FightActions extends Activity implements AnimationListener
{
    /**
     * Parsed reply of the last action, or null until a parse succeeds; showActionResult reads keys
     * such as "status", "result" and "targetStatus" from it.
     */
    HashMap resultMap = null;
    /**
     * Progress dialog shown while a request runs; each place that dismisses it first checks for
     * null and ignores any error from dismiss.
     */
    ProgressDialog pd;
    AlertDialog.Builder addHitlistDialog;
    /**
     * True from the moment an add-to-hitlist request is built until it succeeds; while it is true
     * onKeyDown swallows the back key.
     */
    boolean addingToHitlist = false;
    private long targetId;
    private int targetAvatarId;

    /**
     * Set from the "targetName" extra and cleared at the end of showActionResult whenever the
     * server was reached.
     */
    String targetName = "";

    private double bountyAmount = 0;
    String result = "";
    /**
     * Avatar of the last fought target, parsed from the fight reply and passed on to FightResult.
     */
    int lastTargetAvatarId;
    /**
     * Ids (as Long) of targets hospitalized or killed in this session; onCreate replaces both
     * lists with the incoming extras, sendFightAction appends to them, and returnToFight sends
     * them back.
     */
    List hospitalList = new ArrayList();
    List deadList = new ArrayList();
    /**
     * Set by sendFightAction when the reply's level differs from the stored gang level; after a
     * punch or on return from FightResult it leads to the skill point screen.
     */
    boolean displayLevelUp = false;
    /**
     * Value of the "fightFrom" extra; finishCallingScreen matches it against "Fight", "News" and
     * "MyGang", and the refill dialogs hand it to their listeners.
     */
    String fromScreen = "";
    /**
     * Either "success" or a message from the server; when it is empty showGodfatherOfferResult
     * substitutes the generic failure text.
     */
    String godfatherOfferAction = "";
    /**
     * Offer that last succeeded: 5 refills health and 6 refills stamina; it is written only on
     * success.
     */
    byte godfatherOfferType = 0;
    final Handler handleRun = new Handler();
    /**
     * Once true, showActionResult and onCreate stop posting further alerts, so no dialog appears
     * over a closing screen.
     */
    boolean finishing = false;

    private boolean ready = true;
    byte actionType = 0; // 1: add to hitlist, 2: punch, 3: fight, 4: fight back, 5: suicide attack
    /**
     * True while the fight intro animation runs; onAnimationEnd clears it and onKeyDown blocks
     * back while it is set.
     */
    boolean animating = false;
    /**
     * Only read for add to hitlist: the value "news" sends isBack=Yes to the server.
     */
    String page = "";
    MediaPlayer mp;
    /**
     * Set when a request returns no text; showActionResult then shows the unreachable dialog
     * instead of any result.
     */
    boolean isUnreachable = false;
    /**
     * Raw server reply; it is reset after parsing, so a later request that throws leaves it empty
     * and is reported as unreachable instead of reusing old text.
     */
    String xml = "";

    final Handler handleH = new Handler();
    AudioManager mgr;
    private boolean paused = false;
    final Handler handler = new Handler();

    private ImageView bulletAnim1;
    private ImageView bulletAnim2;
    private ImageView bulletAnim3;
    private ImageView bulletAnim4;
    private ImageView bulletAnim5;
    private ImageView bulletAnim6;
    private ImageView myPic;
    private ImageView targetPic;
    private ImageView vs;

    final Runnable finishThread = new FightActionsRefreshRunnable(this);
    final Runnable r = new FightActionsUpdateRunnable(this);;
    Timer timer;
    final Handler h = new Handler();
    /**
     * First validation message found in onCreate, empty when the action may go ahead; the health
     * check runs last and overwrites earlier messages, e.g. stamina 0 and health 0 ends as the
     * user-dead message.
     */
    String errorss = "";
    /**
     * Failure text set by showActionResult; successMessage below holds the success text for
     * non-fight actions.
     */
    String statusMessage = "";
    String successMessage = "";

    /**
     * Closes this screen and hands both lists back to the caller as the result; finishing is set
     * so that showActionResult posts no alert afterwards.
     */
    final void returnToFight()
    {
        try
        {
            if (pd != null)
            {
                pd.dismiss();
            }
        }
        catch (Exception ex)
        {}

        // Stop playing mp sound if active
        if (mp != null) mp.stop();

        // Prepare bundles for fight screen
        Intent intent = new Intent(this, Fight.class);

        // The lists travel as Bundle2 extras under the same keys that onCreate reads, so the next
        // action started from the caller sees the updated ids.
        Bundle2 deadBundle = new Bundle2();
        deadBundle.setItems(deadList);

        Bundle2 hospBundle = new Bundle2();
        hospBundle.setItems(hospitalList);

        intent.putExtra("hospitalizedList", hospBundle);
        intent.putExtra("deadList", deadBundle);

        // The result must be set before finish() for the calling activity to receive it.
        this.setResult(RESULT_OK, intent);
        finishing = true;
        finish();
    }

    /**
     * Shows an indeterminate progress dialog and starts the offer thread; showGodfatherOfferResult
     * dismisses the dialog later.
     */
    private void requestGodfatherOffer(byte offerType)
    {
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.msg_availing_godfather_offers) + "...");
        pd.setIndeterminate(true);
        pd.show();
        new FightActionsTimedThread(this, offerType).start();
    }

    final void performFightAction(long targetId, byte actionType)
    {
        if (actionType == 1) // add to hitlist
            getString(R.string.txt_adding_to_hitlist);
        else if (actionType == 2) // punch
            getString(R.string.txt_punching);
        else if (actionType == 3) // fight
            getString(R.string.txt_fighting);
        else if (actionType == 4) // fight back
            getString(R.string.txt_fighting);
        else if (actionType == 5) // suicide
            getString(R.string.txt_suicideAttacking);

        // Only fight (3) and fight back (4) get the intro animation and sound; other types show a
        // progress dialog from onCreate instead.
        if (actionType == 3 || actionType == 4)
        {
            animating = false;
            try
            {
                findViewById(R.id.AnimationPanel).setVisibility(View.VISIBLE);
                // Each bar gets half the screen height, e.g. 800 px gives two 400 px bars, the top
                // one at the top and the bottom one aligned to the parent bottom, so together they
                // cover the screen.
                int x = ScreenMetrics.height / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, x);
                FrameLayout topBar =(FrameLayout) findViewById(R.id.AnimBarTop);

                topBar.setLayoutParams(params);
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, x);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                FrameLayout bottomBar =(FrameLayout) findViewById(R.id.AnimBarBottom);
                bottomBar.setLayoutParams(bottomParams);

                ((TextView) findViewById(R.id.txtFighter1)).setText(GameState.profile.getName());
                ((TextView) findViewById(R.id.txtFighter2)).setText(targetName);


                topBar.setVisibility(View.VISIBLE);
                // The top bar slides in from one own width to the left over 400 ms, and fillAfter
                // keeps it in place when the animation ends.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(400);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator(.5f));

                bottomBar.setVisibility(View.VISIBLE);
                // The bottom bar mirrors the top one and enters from the right.
                Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation2.setDuration(400);
                animation2.setFillAfter(true);
                animation2.setInterpolator(new AccelerateInterpolator(.5f));

                RelativeLayout s = ((RelativeLayout) findViewById(R.id.AnimText));
                // The text box shrinks from 1.5x to 1x around the pixel pivot (184, 23), starting
                // at 500 ms and ending at 1500 ms, well after both bars have arrived at 400 ms.
                Animation animation3 = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, 184.0f, 23.0f);
                animation3.setDuration(1000);
                animation3.setFillAfter(true);
                animation3.setStartOffset(500);
                // The back key is swallowed, and the result waits, until this last animation ends.
                animation3.setAnimationListener(this);
                // Set before any animation starts so that back is blocked from the first frame; if
                // a view lookup throws earlier, animating stays false and back still works.
                animating = true;

                findViewById(R.id.AnimBarTop).startAnimation(animation);
                findViewById(R.id.AnimBarBottom).startAnimation(animation2);
                findViewById(R.id.AnimText).startAnimation(animation3);
                s.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
            }
            // Runs even when the bar setup threw, since it is outside the try.
            fadeVs(true);

            // play the fight sound
            if (ViewHelper.soundEnabled)
            {
                // The audio manager is stored on the activity before the sound thread starts.
                mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                new FightMusicThread(this).start();
            }
        }
        // Started for every action type, so the request for a fight runs while the intro animation
        // plays.
        new FightActionsTimerThread(this, targetId, actionType).start();
    }

    /**
     * Both avatars are hidden in either direction; fading in takes 2000 ms after a 1000 ms delay
     * (visible by 3000 ms), fading out takes 200 ms at once.
     */
    private void fadeVs(boolean fadeIn)
    {
        float start = fadeIn ? 0f : 1f;
        float end = fadeIn ? 1f : 0f;
        int duration = fadeIn ? 2000 : 200;
        int visibility = fadeIn ? View.VISIBLE : View.GONE;

        myPic.setVisibility(View.GONE);
        targetPic.setVisibility(View.GONE);
        vs.setVisibility(visibility);
        try
        {
            findViewById(R.id.AvatarAnimation).setVisibility(visibility);
            Animation anim = new AlphaAnimation(start, end);
            anim.setDuration(duration);
            // Only the fade-in keeps its end state; after fading out the view is GONE anyway.
            anim.setFillAfter(fadeIn);
            if (fadeIn) anim.setStartOffset(1000);
            vs.setAnimation(anim);
        }
        catch (Exception e)
        {}
    }

    // Shows the outcome of a godfather offer request
    static void showGodfatherOfferResult(FightActions actions)
    {
        try
        {
            if (actions.pd != null)
            {
                actions.pd.dismiss();
            }
        }
        catch (Exception ex)
        {}

        // Any value other than "success" is shown to the user as the message itself.
        if (!actions.godfatherOfferAction.equals("success"))
        {
            if (actions.godfatherOfferAction.equals(""))
            {
                actions.godfatherOfferAction = actions.getString(R.string.msg_avail_gf_offer_fail);
            }
            new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.godfatherOfferAction).setPositiveButton(actions.getString(R.string.txt_ok), null).show();
        }
        else
        {
            String message = "";
            // Type 5 clears the seconds timer and type 6 the hours timer; any other type on
            // success shows an empty message.
            if (actions.godfatherOfferType == 5)
            {
                TimerState.secondsTimer.setTotalSeconds(0);
                GameState.secondsTimerActive = false;
                message = actions.getString(R.string.msg_avail_gf_offer_health_success);
            }
            else if (actions.godfatherOfferType == 6)
            {
                TimerState.hoursTimer.setTotalSeconds(0);
                GameState.hoursTimerActive = false;
                message = actions.getString(R.string.msg_avail_gf_offer_stamina_success);
            }
            // The success dialog cannot be cancelled, so the user must press OK, which goes to
            // FightActionsFinishListener.
            new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(message).setCancelable(false).setPositiveButton(actions.getString(R.string.txt_ok), new FightActionsFinishListener(actions)).show();
        }
    }

    // Sends the godfather offer request and applies it to the profile on success
    static void availGodfatherOffer(FightActions actions, byte offerType, int cost)
    {
        // Stays empty when the request throws, so the parse is skipped and godfatherOfferAction
        // keeps whatever it held before.
        String response = "";
        try
        {
            HashMap map = new HashMap();
            map.put("gangId", String.valueOf(GameState.profile.getGangId()));
            map.put("offerId", String.valueOf(offerType));
            response = ServerConnection.sendDefaultRequest("availGodfatherOffer.aspx", map);
        }
        catch (AppException e)
        {}

        if (!response.equals(""))
        {
            try
            {
                actions.godfatherOfferAction = ResponseParser.parseAvailOffer(response, 0);
            }
            catch (AppException e)
            {}
        }

        // On success the profile is updated locally: health offer sets health to max and energy to
        // 0, stamina offer sets stamina to max, and both subtract cost, e.g. 12 respect and cost 5
        // leaves 7.
        if (actions.godfatherOfferAction.equals("success"))
        {
            if (offerType == 5)
            {
                GameState.profile.setCurrentHealth(GameState.profile.getMaxHealth());
                GameState.player.setEnergy(0);
                GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - cost);
            }
            else if (offerType == 6)
            {
                GameState.profile.setCurrentStamina(GameState.profile.getMaxStamina());
                GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - cost);
            }
            actions.godfatherOfferType = offerType;
            // Counters are clamped after the local changes to keep them within their limits.
            GameUtils.clampCounters();
        }
    }

    // Hides the fight animation and shows the result of the performed action
    static void showActionResult(FightActions actions)
    {
        // For fights the intro is reversed: the bars slide out and the text box pulses; the panel
        // views are then set GONE in the same pass.
        if (actions.actionType == 3 || actions.actionType == 4)
        {
            actions.fadeVs(false);
            try
            {
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator(.5f));

                Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation2.setDuration(200);
                animation2.setFillAfter(true);
                animation2.setInterpolator(new AccelerateInterpolator(.5f));

                Animation animation3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 184.0f, 23.0f);
                animation3.setDuration(50);
                animation3.setFillAfter(false);

                actions.findViewById(R.id.AnimText).startAnimation(animation3);
                actions.findViewById(R.id.AnimBarTop).startAnimation(animation);
                actions.findViewById(R.id.AnimBarBottom).startAnimation(animation2);
                actions.findViewById(R.id.AnimBarTop).setVisibility(View.GONE);
                actions.findViewById(R.id.AnimBarBottom).setVisibility(View.GONE);
                actions.findViewById(R.id.AnimText).setVisibility(View.GONE);
                actions.findViewById(R.id.AnimationPanel).setVisibility(View.GONE);
            }
            catch (Exception e)
            {}
        }

        try
        {
            if (actions.pd != null)
            {
                actions.pd.dismiss();
            }
        }
        catch (Exception ex)
        {}

        // An unreachable server takes precedence over any resultMap; the dialog cannot be
        // cancelled and its OK goes to FightActionsExitListener.
        if (actions.isUnreachable)
        {
            try
            {
                new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.getString(R.string.msg_unreachable_server)).setCancelable(false).setPositiveButton(actions.getString(R.string.txt_ok), new FightActionsExitListener(actions)).show();
            }
            catch (Exception e)
            {}
        }
        else
        {
            // A null resultMap shows nothing at all; only targetName is cleared below.
            if (actions.resultMap != null)
            {
                if (((String) actions.resultMap.get("status")).equals("success"))
                {
                    if (actions.actionType == 3 || actions.actionType == 4)
                    {
                        String powerBoost = "";
                        try
                        {
                            // Optional key: when it is absent the value is null and is passed on
                            // as is.
                            powerBoost = (String) actions.resultMap.get("powerboostattck");
                        }
                        catch (Exception e)
                        {}

                        Intent intent = new Intent(actions, FightResult.class);
                        // These keys must be present and numeric, because Integer.parseInt throws
                        // otherwise and nothing here catches it.
                        int damageToUser = Integer.parseInt((String) actions.resultMap.get("damageToUser"));
                        int damageToTarget = Integer.parseInt((String) actions.resultMap.get("damageToTarget"));
                        int experienceGained = Integer.parseInt((String) actions.resultMap.get("experienceGained"));
                        long cashGained = 0;
                        try
                        {
                            // Cash is optional and stays 0 when it is absent or not a number.
                            cashGained = Long.parseLong((String) actions.resultMap.get("cashGained"));
                        }
                        catch (Exception e)
                        {}
                        actions.lastTargetAvatarId = Integer.parseInt((String) actions.resultMap.get("targetAvatarId"));

                        String targetStatus = (String) actions.resultMap.get("targetStatus");
                        // targetStatus "1" means hospitalized and "2" killed; when sendFightAction
                        // recorded "death" the user-died text wins, e.g. result "death" with
                        // status "2" shows only the user-died message.
                        String statusInfo = targetStatus.equals("1") ? actions.getString(R.string.msg_fight_and_hospitalized, actions.targetName) : targetStatus.equals("2") ? actions.getString(R.string.msg_fight_and_killed) : "";
                        String extraInfo = actions.result.equals("death") ? actions.getString(R.string.msg_user_died) : statusInfo;

                        String gangName = (String) actions.resultMap.get("gangName");
                        String enemyName = (String) actions.resultMap.get("targetName");
                        int gangSize = Integer.parseInt((String) actions.resultMap.get("gangSize"));
                        int targetSize = Integer.parseInt((String) actions.resultMap.get("targetSize"));
                        int gangLevel = Integer.parseInt((String) actions.resultMap.get("gangLevel"));
                        int targetLevel = Integer.parseInt((String) actions.resultMap.get("targetLevel"));
                        int gangAttack = Integer.parseInt((String) actions.resultMap.get("gangAttack"));
                        int targetDefense = Integer.parseInt((String) actions.resultMap.get("targetDefense"));
                        int myConsumable = Integer.parseInt((String) actions.resultMap.get("myConsumable"));
                        int myNonUpkeep = Integer.parseInt((String) actions.resultMap.get("myNonUpkeep"));
                        int myPromotional = Integer.parseInt((String) actions.resultMap.get("myPromotional"));
                        int targetConsumable = Integer.parseInt((String) actions.resultMap.get("targetConsumable"));
                        int targetNonUpkeep = Integer.parseInt((String) actions.resultMap.get("targetNonUpkeep"));
                        int targetPromotional = Integer.parseInt((String) actions.resultMap.get("targetPromotional"));

                        intent.putExtra("myHealth", damageToUser);
                        intent.putExtra("enemyHealth", damageToTarget);
                        intent.putExtra("experience", experienceGained);
                        intent.putExtra("cash", cashGained);
                        intent.putExtra("result", (String) actions.resultMap.get("result"));
                        intent.putExtra("extraInfo", extraInfo);
                        intent.putExtra("powerboostattck", powerBoost);
                        intent.putExtra("targetAvatarId", actions.lastTargetAvatarId);
                        intent.putExtra("gangName", gangName);
                        intent.putExtra("gangSize", gangSize);
                        intent.putExtra("gangLevel", gangLevel);
                        intent.putExtra("gangAttack", gangAttack);
                        intent.putExtra("gangWeaponUrl0", (String) actions.resultMap.get("gangWeaponUrl0"));
                        intent.putExtra("gangWeaponUrl1", (String) actions.resultMap.get("gangWeaponUrl1"));
                        intent.putExtra("gangWeaponUrl2", (String) actions.resultMap.get("gangWeaponUrl2"));
                        intent.putExtra("gangWeaponUrl3", (String) actions.resultMap.get("gangWeaponUrl3"));
                        intent.putExtra("targetName", enemyName);
                        intent.putExtra("targetSize", targetSize);
                        intent.putExtra("targetLevel", targetLevel);
                        intent.putExtra("targetDefense", targetDefense);
                        intent.putExtra("targetWeaponUrl0", (String) actions.resultMap.get("targetWeaponUrl0"));
                        intent.putExtra("targetWeaponUrl1", (String) actions.resultMap.get("targetWeaponUrl1"));
                        intent.putExtra("targetWeaponUrl2", (String) actions.resultMap.get("targetWeaponUrl2"));
                        intent.putExtra("targetWeaponUrl3", (String) actions.resultMap.get("targetWeaponUrl3"));
                        intent.putExtra("myConsumable", myConsumable);
                        intent.putExtra("myNonUpkeep", myNonUpkeep);
                        intent.putExtra("myPromotional", myPromotional);
                        intent.putExtra("targetConsumable", targetConsumable);
                        intent.putExtra("targetNonUpkeep", targetNonUpkeep);
                        intent.putExtra("targetPromotional", targetPromotional);
                        // Request code 1901 is the one onActivityResult waits for before returning
                        // to the caller.
                        actions.startActivityForResult(intent, 1901);

                        if (ViewHelper.soundEnabled)
                        {
                            new ResultSoundThread(actions).start();
                        }
                    }

                    // Non-fight actions end in a dialog rather than FightResult; a punch also
                    // plays a sound.
                    if (actions.actionType != 3 && actions.actionType != 4)
                    {
                        if (actions.actionType == 2 && ViewHelper.soundEnabled)
                        {
                            actions.mgr = (AudioManager) actions.getSystemService(Context.AUDIO_SERVICE);
                            new PunchSoundThread(actions).start();
                        }

                        // Defaults to the server's "result" text; add to hitlist, punch and
                        // suicide replace it with their own messages.
                        actions.successMessage = (String) actions.resultMap.get("result");
                        if (actions.actionType == 1)
                        {
                            actions.successMessage = actions.getString(R.string.msg_added_to_hitlist, actions.targetName);
                        }
                        else if (actions.actionType == 2)
                        {
                            String targetStatus = (String) actions.resultMap.get("targetStatus");
                            if (targetStatus.equals("1"))
                            {
                                actions.successMessage = actions.getString(R.string.msg_punched_and_hospitalized, actions.targetName);
                            }
                            else if (targetStatus.equals("2"))
                            {
                                actions.successMessage = actions.getString(R.string.msg_punched_and_killed, actions.targetName);
                                // A punch kill raises the stored kill count here, while for fights
                                // sendFightAction takes the count from the reply.
                                GameState.profile.setKillCount(GameState.profile.getKillCount() + 1);
                            }
                            else
                            {
                                actions.successMessage = actions.getString(R.string.msg_punched, actions.targetName);
                            }

                            // After a punch that levelled up, the skill point screen opens and
                            // returnToFight sets finishing, so the alert below is not posted.
                            if (actions.displayLevelUp)
                            {
                                try
                                {
                                    actions.displayLevelUp = false;
                                    actions.finishing = true;
                                    actions.startActivity(new Intent(actions, UpgradeSP.class));
                                    actions.returnToFight();
                                }
                                catch (Exception e)
                                {}
                            }
                        }

                        // A suicide attack shows its own non-cancelable dialog; the other
                        // non-fight types post an alert unless the screen is closing.
                        if (actions.actionType == 5)
                        {
                            actions.successMessage = GameState.profile.getName() + " " + actions.getString(R.string.msg_Suicide_and_killed, actions.targetName);
                            new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.successMessage).setPositiveButton(actions.getString(R.string.txt_ok), new FightActionsActionListener(actions)).setCancelable(false).show();
                        }
                        else if (!actions.finishing)
                        {
                            actions.h.post(new FightActionsAlertRunnable(actions));
                        }
                    }
                }
                else
                {
                    // Failure path: the sound stops and the server's "result" text replaces the
                    // default failure message unless it is empty.
                    if (actions.mp != null) actions.mp.stop();

                    actions.statusMessage = actions.getString(R.string.msg_action_failure);
                    String failure = (String) actions.resultMap.get("result");
                    if (!failure.equals(""))
                    {
                        actions.statusMessage = failure;
                    }

                    // These two exact server messages also close the screen that launched this
                    // one, matched by the class name of the calling activity.
                    if (((String) actions.resultMap.get("status")).equals("failure") && (((String) actions.resultMap.get("result")).equals("Stamina difference is more than 10") || ((String) actions.resultMap.get("result")).equals("Health difference is more than 10")))
                    {
                        try
                        {
                            // close the screen that started this action
                            String className = actions.getCallingActivity().getClassName();
                            if (className != null && className.equals(AppState.activitiesPackage + ".Fight"))
                            {
                                AppState.fight.finish();
                            }
                            else if (className != null && className.equals(AppState.activitiesPackage + ".ShoutOut"))
                            {
                                AppState.shoutOut.finish();
                            }
                            else if (className != null && className.equals(AppState.activitiesPackage + ".News"))
                            {
                                AppState.news.finish();
                            }
                            else if (className != null && className.equals(AppState.activitiesPackage + ".MyGang"))
                            {
                                AppState.myGang.finish();
                            }
                        }
                        catch (Exception e)
                        {}
                    }

                    // The failure alert is skipped once the screen is closing.
                    if (!actions.finishing)
                    {
                        actions.h.post(new FightActionsSecondAlertRunnable(actions));
                    }
                }
            }
            // Cleared whenever the server was reached, whether the action succeeded or failed.
            actions.targetName = "";
        }
    }

    // Sends the selected action to the server and updates the profile with the response
    static void sendFightAction(FightActions actions, long targetId, byte actionType)
    {
        // Every request carries the gang id, the target, the player's energy as healthDelta and
        // the current stamina.
        String page = "";
        HashMap map = new HashMap();
        map.put("gangId", String.valueOf(GameState.profile.getGangId()));
        map.put("targetId", String.valueOf(targetId));
        map.put("healthDelta", String.valueOf(GameState.player.getEnergy()));
        map.put("currentStamina", String.valueOf(GameState.profile.getCurrentStamina()));

        // The action type picks the server page; an unknown type leaves the page empty.
        switch (actionType)
        {
            case 1:
                // Set here and cleared only when the add succeeds, so a failed add keeps the back
                // key blocked.
                actions.addingToHitlist = true;
                page = "addToHitlist.aspx";
                if ("news".equals(actions.page))
                {
                    map.put("isBack", "Yes");
                }
                else
                {
                    map.put("isBack", "No");
                }
                break;
            case 2:
                page = "punchOnFace.aspx";
                break;
            case 3:
                page = "doFights.aspx";
                break;
            case 4:
                page = "fightBack.aspx";
                break;
            case 5:
                page = "suicideAttack.aspx";
                break;
            default:
                break;
        }

        try
        {
            // When the request throws, xml keeps its previous value, which is empty after any
            // earlier parse.
            actions.xml = ServerConnection.sendDefaultRequest(page, map);
        }
        catch (AppException e)
        {}

        // An empty reply marks the server unreachable; any text, even one that fails to parse,
        // counts as reached.
        if (!actions.xml.equals(""))
        {
            try
            {
                // Cleared before parsing; if the parse throws, resultMap keeps the result of the
                // previous action.
                actions.isUnreachable = false;
                switch (actionType)
                {
                    case 1:
                        actions.resultMap = ResponseParser.parseAddToHitlist(actions.xml);
                        break;
                    case 2:
                        actions.resultMap = ResponseParser.parsePunch(actions.xml);
                        break;
                    case 3:
                        actions.resultMap = ResponseParser.parseAttack(actions.xml, true);
                        break;
                    case 4:
                        actions.resultMap = ResponseParser.parseAttack(actions.xml, true);
                        break;
                    case 5:
                        actions.resultMap = ResponseParser.parseSuicideAttack(actions.xml);
                        break;
                    default:
                        break;
                }
            }
            catch (AppException e)
            {}
            actions.xml = "";

            // Local profile updates happen only for a successful status.
            if (actions.resultMap != null && ((String) actions.resultMap.get("status")).equals("success"))
            {
                if (actionType == 1)
                {
                    // For add to hitlist the "result" key holds the new cash balance; a
                    // non-numeric value leaves the current cash unchanged.
                    double cash = GameState.profile.getCash();
                    try
                    {
                        cash = Double.parseDouble((String) actions.resultMap.get("result"));
                    }
                    catch (NumberFormatException e)
                    {}
                    GameState.profile.setCash(cash);
                    actions.addingToHitlist = false;
                }
                else if (actionType == 3 || actionType == 4)
                {
                    // Experience is added, and the reply's death and kill counts are compared with
                    // the stored ones: e.g. stored deaths 3 and reply 4 gives "death", which is
                    // checked first and wins if both rose.
                    int experienceGained = Integer.parseInt((String) actions.resultMap.get("experienceGained"));
                    GameState.profile.setExperiencePoints(GameState.profile.getExperiencePoints() + experienceGained);
                    int deathCount = Integer.parseInt((String) actions.resultMap.get("deathCount"));
                    int killCount = Integer.parseInt((String) actions.resultMap.get("killCount"));
                    if (deathCount > GameState.profile.getDeathCount())
                    {
                        actions.result = "death";
                    }
                    else if (killCount > GameState.profile.getKillCount())
                    {
                        actions.result = "kill";
                    }
                    // Both counts are replaced by the server values whichever branch ran; when
                    // neither rose, result keeps its earlier value.
                    GameState.profile.setDeathCount(deathCount);
                    GameState.profile.setKillCount(killCount);
                }

                // Punch and both fight types report a level: at the same level the gained
                // experience is added and capped, e.g. 90 + 25 with max 100 gives 100.
                if (actionType == 2 || actionType == 3 || actionType == 4)
                {
                    int level = Integer.parseInt((String) actions.resultMap.get("level"));
                    if (GameState.profile.getGangLevel() == level)
                    {
                        int experience = Integer.parseInt((String) actions.resultMap.get("experienceGained")) + GameState.profile.getLevelExp();
                        int capped = experience > GameState.profile.getLevelMaxExp() ? GameState.profile.getLevelMaxExp() : experience;
                        GameState.profile.setLevelExp(capped);
                    }
                    else
                    {
                        // A different level means a level up: level, experience, max experience
                        // and skill points come from the reply, and displayLevelUp is set.
                        int myExperience = Integer.parseInt((String) actions.resultMap.get("myExperience"));
                        int maxExperience = Integer.parseInt((String) actions.resultMap.get("maxExperience"));
                        int skillPoints = Integer.parseInt((String) actions.resultMap.get("skillPoints"));
                        GameState.profile.setGangLevel(level);
                        GameState.profile.setLevelExp(myExperience);
                        GameState.profile.setLevelMaxExp(maxExperience);
                        GameState.profile.setSkillPoints(skillPoints);
                        actions.displayLevelUp = true;
                    }

                    // Status "1" adds the target id to the hospitalized list and "2" to the dead
                    // list; onCreate checks these before the next action.
                    String targetStatus = (String) actions.resultMap.get("targetStatus");
                    if (targetStatus.equals("1"))
                    {
                        actions.hospitalList.add(Long.valueOf(targetId));
                    }
                    else if (targetStatus.equals("2"))
                    {
                        actions.deadList.add(Long.valueOf(targetId));
                    }
                }
                // Counters are clamped after all of the updates above.
                GameUtils.clampCounters();
            }
        }
        else
        {
            actions.isUnreachable = true;
        }
    }

    // Refills health through the godfather offer, or asks to buy respect points
    static void offerHealthRefill(FightActions actions)
    {
        // Both offers cost 5 respect points. With fewer, the user is asked to buy more.
        if (GameState.profile.getRespectPoints() != 0 && GameState.profile.getRespectPoints() >= 5)
        {
            // Type 5 is the value availGodfatherOffer and showGodfatherOfferResult treat as the
            // health refill.
            actions.requestGodfatherOffer((byte) 5);
        }
        else
        {
            // The calling screen name goes to the buy and decline listeners.
            String from = actions.fromScreen;
            new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.getString(R.string.msg_buy_respectpoints)).setPositiveButton(actions.getString(R.string.txt_yes), new HealthPurchaseListener(actions, from)).setNegativeButton(actions.getString(R.string.txt_no), new HealthDismissListener(actions, from)).show();
        }
    }

    // Refills stamina through the godfather offer, or asks to buy respect points
    static void offerStaminaRefill(FightActions actions)
    {
        // Same respect point threshold as the health refill; type 6 selects stamina.
        if (GameState.profile.getRespectPoints() != 0 && GameState.profile.getRespectPoints() >= 5)
        {
            actions.requestGodfatherOffer((byte) 6);
        }
        else
        {
            String from = actions.fromScreen;
            new AlertDialog.Builder(actions).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.getString(R.string.msg_buy_respectpoints)).setPositiveButton(actions.getString(R.string.txt_yes), new StaminaPurchaseListener(actions, from)).setNegativeButton(actions.getString(R.string.txt_no), new StaminaDismissListener(actions, from)).show();
        }
    }

    /**
     * Closes the screen named by fromScreen, then clears the registration flag and makes this
     * activity the current one; if finish() throws, both flag updates are skipped.
     */
    static void finishCallingScreen(FightActions actions)
    {
        try
        {
            if (actions.fromScreen.equals("Fight"))
            {
                AppState.fight.finish();
            }
            else if (actions.fromScreen.equals("News"))
            {
                AppState.news.finish();
            }
            else if (actions.fromScreen.equals("MyGang"))
            {
                AppState.myGang.finish();
            }
            // Clearing the flag lets the next FightActions instance pass the check in onCreate.
            AppState.isRegistered = false;
            AppState.fightActions = actions;
        }
        catch (Exception e)
        {}
    }

    static void clearUnreachable(FightActions actions)
    {
        actions.isUnreachable = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only an OK result from FightResult (request 1901) is handled; other results leave this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == 1901)
        {
            if (displayLevelUp)
            {
                // open the skill point screen after a level up
                try
                {
                    // returnToFight calls finish(), which only schedules the close, so the skill
                    // point screen can still be started after it.
                    returnToFight();
                    Intent in = new Intent(this, UpgradeSP.class);
                    in.putExtra("loadFromServer", false);
                    startActivity(in);
                }
                catch (Exception e)
                {
                    // ignore
                }
            }
            else
            {
                returnToFight();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
        // Only the text box scale animation has this listener, so animating clears when it ends at
        // about 1500 ms.
        if (animating)
        {
            animating = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {
    }

    @Override
    public void onAnimationStart(Animation arg0)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            LayoutFactory.getLayout();
            setContentView(R.layout.fightaction);
            // Only one instance registers; finish() only schedules the close, so a second instance
            // still runs the rest of onCreate.
            if (!AppState.isRegistered)
                AppState.isRegistered = true;
            else this.finish();
            try
            {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.BG_Screen_Fight);
                layout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
            }
            catch (Exception e)
            {
                finish();
            }
            // The extras must be present, because a null bundle throws and lands in the outer
            // catch with the loading error dialog.
            Bundle b = this.getIntent().getExtras();
            targetName = b.getString("targetName");
            actionType = b.getByte("action");
            targetId = b.getLong("targetId");
            bountyAmount = b.getDouble("bountyAmount");
            targetAvatarId = b.getInt("targetAvatarId");
            fromScreen = b.getString("fightFrom");

            // Only add to hitlist carries a page, and it controls the isBack flag sent to the
            // server.
            if (actionType == 1) page = b.getString("page");
            AppState.fightActions = this;

            try
            {
                // The lists are optional; when they are missing the catch keeps the empty lists
                // created with the fields.
                Bundle2 hospBundle = (Bundle2) b.getSerializable("hospitalizedList");
                Bundle2 deadBundle = (Bundle2) b.getSerializable("deadList");
                hospitalList = hospBundle.getItems();
                deadList = deadBundle.getItems();

            }
            catch (Exception e)
            {}

            bulletAnim1 = (ImageView) findViewById(R.id.imgBullet01);
            bulletAnim2 = (ImageView) findViewById(R.id.imgBullet02);
            bulletAnim3 = (ImageView) findViewById(R.id.imgBullet03);
            bulletAnim4 = (ImageView) findViewById(R.id.imgBullet04);
            bulletAnim5 = (ImageView) findViewById(R.id.imgBullet05);
            bulletAnim6 = (ImageView) findViewById(R.id.imgBullet06);

            myPic = (ImageView) findViewById(R.id.imgMyAvatar);
            targetPic = (ImageView) findViewById(R.id.imgTargetAvatar);
            vs = (ImageView) findViewById(R.id.vsFightIcon); // set
            // transparency
            // 0-255

            bulletAnim1.setAlpha(0);
            bulletAnim2.setAlpha(0);
            bulletAnim3.setAlpha(0);
            bulletAnim4.setAlpha(0);
            bulletAnim5.setAlpha(0);
            bulletAnim6.setAlpha(0);
            myPic.setAlpha(0);
            targetPic.setAlpha(0);
            vs.setAlpha(0);

            ViewHelper.setAvatarImage(myPic, GameState.profile.getAvatarId());
            ViewHelper.setAvatarImage(targetPic, targetAvatarId);

            bulletAnim1.setVisibility(View.GONE);
            bulletAnim2.setVisibility(View.GONE);
            bulletAnim3.setVisibility(View.GONE);
            bulletAnim4.setVisibility(View.GONE);
            bulletAnim5.setVisibility(View.GONE);
            bulletAnim6.setVisibility(View.GONE);
            myPic.setVisibility(View.GONE);
            targetPic.setVisibility(View.GONE);
            vs.setVisibility(View.GONE);

            final long tempTargetId = targetId;
            final byte tempActionType = actionType;
            final double tempBounty = bountyAmount;

            actionType = tempActionType;
            try
            {
                // Add to hitlist first asks for confirmation with the target name and bounty;
                // errorss is already non-empty, so performFightAction is never called here for
                // type 1.
                if (tempActionType == 1)
                {
                    errorss = getString(R.string.msg_cancelled_add_hitlist);
                    final String txt = getString(R.string.msg_add_to_hitlist, new Object[] { targetName, GameUtils.formatMoney(tempBounty) });
                    addHitlistDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(txt).setPositiveButton(getString(R.string.txt_yes), new FightActionsRepeatListener(this, tempTargetId, tempActionType)).setNegativeButton(getString(R.string.txt_cancel), new FightActionsCheckListener(this)).setCancelable(false);

                    addHitlistDialog.show();

                }
                else if (tempActionType == 2 || tempActionType == 3 || tempActionType == 4 || tempActionType == 5)
                {
                    boolean canContinue = true;
                    // Zero stamina blocks every action except the suicide attack.
                    if ((GameState.profile.getCurrentStamina() == 0) && (tempActionType != 5))
                    {
                        canContinue = false;
                        errorss = getString(R.string.msg_insufficient_stamina, GameState.profile.getRespectPoints());
                    }

                    if (canContinue)
                    {
                        String actionName = tempActionType == 2 ? getString(R.string.txt_punch) : getString(R.string.txt_fight);
                        // see if hospitalized
                        if (tempActionType == 3 || tempActionType == 4 || tempActionType == 5)
                        {
                            // Only fight, fight back and suicide are blocked by a hospitalized
                            // target, while a dead target blocks every type that passed the
                            // stamina check.
                            for (int i = 0; i < hospitalList.size(); i++)
                            {
                                if (tempTargetId == ((Long) hospitalList.get(i)).longValue())
                                {
                                    canContinue = false;
                                    errorss = getString(R.string.msg_fighter_hospitalized, actionName, targetName);
                                    break;
                                }
                            }
                        }
                        // // see if dead
                        for (int i = 0; i < deadList.size(); i++)
                        {
                            if (tempTargetId == ((Long) deadList.get(i)).longValue())
                            {
                                canContinue = false;
                                errorss = getString(R.string.msg_fighter_dead, actionName, targetName);
                                break;
                            }
                        }
                        // check health
                    }
                    // The health check runs whether or not earlier checks failed: level 1–20 needs
                    // 20 health, 21–40 needs 30 and above 40 needs 40, e.g. level 25 with 28
                    // health is refused.
                    if (tempActionType != 5)
                    {
                        if (GameState.profile.getCurrentHealth() == 0)
                        {
                            errorss = getString(R.string.msg_user_dead);
                        }
                        else
                        {
                            if (GameState.profile.getGangLevel() <= 20 && GameState.profile.getCurrentHealth() < 20) errorss = getString(R.string.msg_insufficient_health, GameState.profile.getRespectPoints());
                            if (GameState.profile.getGangLevel() > 20 && GameState.profile.getGangLevel() <= 40 && GameState.profile.getCurrentHealth() < 30) errorss = getString(R.string.msg_insufficient_health, GameState.profile.getRespectPoints());
                            if (GameState.profile.getGangLevel() > 40 && GameState.profile.getCurrentHealth() < 40) errorss = getString(R.string.msg_insufficient_health, GameState.profile.getRespectPoints());
                        }
                    }

                }
                if (!errorss.equals(""))
                {

                    // The message is matched by rebuilding the same formatted strings; the
                    // user-dead case also gets the insufficient-health dialog, whose Yes goes to
                    // FightActionsSyncListener.
                    if (errorss.equals(getString(R.string.msg_insufficient_health, GameState.profile.getRespectPoints())) || (errorss.equals(getString(R.string.msg_user_dead))))
                    {
                        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_insufficient_health, GameState.profile.getRespectPoints())).setPositiveButton(getString(R.string.txt_yes), new FightActionsSyncListener(this)).setNegativeButton(getString(R.string.txt_no), new FightActionsCloseListener(this)).show();

                    }
                    else if (errorss.equals(getString(R.string.msg_insufficient_stamina, GameState.profile.getRespectPoints())))
                    {
                        // Low stamina gets its own dialog, with Yes going to
                        // FightActionsReloadListener and No to FightActionsBackListener.
                        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_insufficient_stamina, GameState.profile.getRespectPoints())).setPositiveButton(getString(R.string.txt_yes), new FightActionsReloadListener(this)).setNegativeButton(getString(R.string.txt_no), new FightActionsBackListener(this)).show();
                    }
                    else if (errorss.equals("cancelled add to hitlist"))
                    {}
                    else
                    {
                        // Any other error, such as a hospitalized or dead target, is shown through
                        // a posted runnable, and the fight animation flag is cleared.
                        if (!finishing) h.post(new FightActionsThirdAlertRunnable(this));
                        // stop animation bars for fight movements
                        if (tempActionType == 3 || tempActionType == 4) animating = false;
                    }
                }
                else
                {
                    // With no error, non-fight actions show a non-cancelable progress dialog,
                    // while fights rely on the intro animation instead.
                    if (tempActionType != 1)
                    {
                        if (tempActionType != 3 && tempActionType != 4)
                        {
                            pd = new ProgressDialog(this);
                            pd.setMessage("Performing Action...");
                            pd.setIndeterminate(true);
                            pd.setCancelable(false);
                            pd.show();
                        }
                        performFightAction(tempTargetId, tempActionType);
                    }
                }
            }
            catch (Exception e)
            {
            }

            // Backgrounds for the bars, text box and vs icon are set after the action has started,
            // including when it was refused.
            ViewHelper.setBackgroundImage(this, findViewById(R.id.AnimBarTop), "fight_top.png");
            ViewHelper.setBackgroundImage(this, findViewById(R.id.AnimBarBottom), "fight_bottom.png");
            ViewHelper.setBackgroundImage(this, findViewById(R.id.AnimText), "vs_message_box.png");
            ViewHelper.setBackgroundImage(this, findViewById(R.id.vsFightIcon), "vs_fight.png");

        }
        catch (Exception e)
        {
            // Any failure in setup is logged and reported with a loading error dialog instead of
            // crashing the screen.
            Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
            ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
        }
    }

    @Override
    protected void onDestroy()
    {
        // The view tree is recycled before the activity is destroyed to release its images.
        View v = findViewById(R.id.Root_Fight);
        ViewHelper.recycleViewTree(v);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back is ignored while the fight intro runs or an add to hitlist is pending; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (animating || addingToHitlist))
        {
            // consume the back key while an action is running
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
}
