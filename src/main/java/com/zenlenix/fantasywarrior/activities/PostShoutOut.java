/*
 * Lets the player write a shout-out message for their gang, send it to the game server and see
 * whether it went through, while a stats header shows cash, energy, health, stamina, gang size,
 * level and experience. onClick checks the typed text, stores it as the last posted message, opens
 * a progress dialog and starts a sender thread; sendShoutOut posts the text and leaves the parsed
 * reply in resultMessage, which showSendResult turns into a toast. A background ticker thread is
 * started from onCreate and onResume and stopped in onPause and onDestroy, and the paused and
 * needsRefresh flags make the header reload after the screen comes back. The static helpers take
 * the activity as an argument and work on its fields, and the header reads the shared
 * GameState.profile.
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

import com.app.error.AppException;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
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
 * Implements View.OnClickListener itself, so every clickable view in onCreate is routed to the
 * single onClick method, which branches on view id.
 */
public class PostShoutOut extends Activity implements View.OnClickListener
{
    /**
     * Not assigned in the code shown; onKeyDown cancels it inside a try and then clears it.
     */
    private Timer gameTimer;
    TextView cashTimeView;
    TextView energyTimeView;
    TextView healthTimeView;
    TextView staminaTimeView;
    /**
     * Set in onPause and cleared in onResume, so onResume restarts polling only after a real pause
     * and not on the first resume after onCreate.
     */
    boolean paused = false;
    /**
     * Set in onStop and by the back key, and read by onRestart to reload the header once.
     */
    boolean needsRefresh = false;
    boolean exitRequested = false;
    /**
     * The ticker thread; it is null whenever no ticker is running, which is what lets startPolling
     * tell whether to start a new one.
     */
    private Thread workerThread = null;
    private ProgressBar levelProgressBar;
    final Handler handler = new Handler();
    final Handler secondHandler = new Handler();
    final Runnable pollRunnable = new PostShoutOutRefreshTask(this);
    final Runnable refreshRunnable = new PostShoutOutDisplayTask(this);

    ProgressDialog progressDialog;
    /**
     * Written by sendShoutOut and read by showSendResult; null means no reply could be parsed, and
     * "success" means the server accepted the message.
     */
    String resultMessage;

    /*
     * Shows the remaining times of cash, energy, health and stamina
     */
    static void updateTimerTexts(PostShoutOut activity)
    {
    	try
    	{
    		// Index 0 is cash, 1 energy, 2 health and 3 stamina, matching the four views set
    		// below.
    		String[] timerTexts = GameUtils.getTimerLabels();
    		activity.cashTimeView.setText(timerTexts[0]);
    		activity.energyTimeView.setText(timerTexts[1]);
    		activity.healthTimeView.setText(timerTexts[2]);
    		activity.staminaTimeView.setText(timerTexts[3]);
    	}
    	catch(Exception e)
    	{
    		// ignored, the timers are refreshed again on the next tick
    	}
    }

    /*
     * Sends the shout out message to the server and keeps the server's answer
     */
    static void sendShoutOut(PostShoutOut activity, String message)
    {
    	// Surrounding whitespace is removed before encoding, and URLEncoder turns spaces into '+',
    	// so " hi there " is sent as "hi+there".
    	String encodedMessage = message.trim();
    	try
    	{
    		encodedMessage = URLEncoder.encode(encodedMessage, "UTF-8");
    	}
    	catch(UnsupportedEncodingException e)
    	{
    		e.printStackTrace();
    	}
    	String url = "sendShoutOutMessages.aspx" + "gangId=" + GameState.profile.getGangId()
    			+ "&message=" + encodedMessage;
    	String response = "";
    	// Cleared first so that a failed request cannot leave an earlier "success" behind for
    	// showSendResult to report.
    	activity.resultMessage = null;
    	try
    	{
    		HashMap params = new HashMap();
    		// The server gets the gang id, the device id sent as imeiNumber, and the already
    		// URL-encoded text.
    		params.put("gangId", String.valueOf(GameState.profile.getGangId()));
    		params.put("imeiNumber", String.valueOf(AppState.androidId));
    		params.put("message", encodedMessage);
    		response = ServerConnection.sendDefaultRequest("sendShoutOutMessages.aspx", params);
    	}
    	catch(AppException e)
    	{
    	}
    	// If the post throws AppException, the response stays empty and resultMessage stays
    	// null, so the generic failure text is shown.
    	if (!response.equals(""))
    	{
    		try
    		{
    			activity.resultMessage = ResponseParser.parseSendMessageResult(response, (byte) 1);
    		}
    		catch(AppException e)
    		{
    		}
    	}
    }

    /*
     * Shows the current energy, health and stamina
     */
    static void updateCurrentStats(PostShoutOut activity)
    {
    	try
    	{
    		// Index 0 is energy, 1 health and 2 stamina; any failure, such as a short array,
    		// leaves the old numbers on screen.
    		int[] stats = GameUtils.getCounters();
    		((TextView)activity.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(stats[0]));
    		((TextView)activity.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(stats[1]));
    		((TextView)activity.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(stats[2]));
    	}
    	catch(Exception e)
    	{
    	}
    }

    /*
     * Closes the progress dialog and tells the user whether the message was sent
     */
    static void showSendResult(PostShoutOut activity)
    {
    	try
    	{
    		// Dismissed first so that the spinner started in onClick is gone whatever the outcome.
    		if (activity.progressDialog != null)
    		{
    			activity.progressDialog.dismiss();
    		}
    	}
    	catch(Exception e)
    	{
    	}
    	try
    	{
    		if (activity.resultMessage != null && activity.resultMessage.equals("success"))
    		{
    			Toast.makeText(activity, activity.getString(R.string.msg_sent_success), Toast.LENGTH_LONG).show();
    			// The screen closes only on success, so after a failure the typed text stays in
    			// place for another try.
    			activity.finish();
    		}
    		else
    		{
    			String failedText = activity.getString(R.string.msg_sent_failed);
    			// A non-empty server reply is shown as the failure text; a null or empty reply
    			// falls back to the generic failure string.
    			Toast.makeText(activity, activity.resultMessage != null && !activity.resultMessage.equals("")
    					? activity.resultMessage : failedText, Toast.LENGTH_LONG).show();
    		}
    	}
    	catch(Exception e)
    	{
    		Toast.makeText(activity, activity.getString(R.string.msg_sent_failed), Toast.LENGTH_LONG).show();
    	}
    }

	/***************************************************************************************
	 *
	 *				POST SHOUT OUT (POST NEWS) -- OVERRIDDEN METHOD -- ONCLICK
	 *
	 ***************************************************************************************/
	public void onClick(View aView) 
	{
		if (aView.getId() == R.id.btnBack)
		{
			finish();
		}
		else if (aView.getId() == R.id.btn_ShoutOut)
		{
			// The text is trimmed before every check, so a message of only spaces counts as empty.
			String message = ((EditText)findViewById(R.id.Message_ShoutOut)).getText().toString().trim();
			String str = "", tmpStr;

			// Test for invalid chars
			String arr[] = {">", "<", "&", "\"", "%", "[", "]"};
			// Each forbidden character found is added with a leading space, so "a<b&c" gives " <
			// &", which is then appended to the invalid-characters text.
			for (int i = 0; i < arr.length; i++)
			{
				if (message.contains(arr[i]))
				{
					str = str + " " + arr[i];
				}
			}
			
			tmpStr = "";
			boolean stop = false;
			// The checks run in this order: empty text, then forbidden characters, then a repeat
			// of the last message sent; only a new, different message resets the repeat counter.
			if (message.equals(""))
			{
				tmpStr = getString(R.string.msg_enter_message);
			}
			else if (!str.equals(""))
			{
				tmpStr =  getString(R.string.msg_invalid_chars) + str;
			}
			else if (message.equals(GameState.blankEleven))
			{
				// Each repeat of the last message adds one to the counter. With sortMode 2, the
				// same text sent right after a different one goes out with counts 0, 1 and 2, and
				// the fourth try (count 3) is blocked.
				GameState.currentScore++;
				if (GameState.currentScore > GameState.sortMode)
				{
					// Blocks the send without filling tmpStr, so only the already-posted dialog is
					// shown and the generic dialog below is skipped.
					stop = true;
					new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_already_posted))
					.setPositiveButton(getString(R.string.txt_ok), new PostShoutOutCloseListener(this))
					.show();
				}
			}
			else
			{
				GameState.currentScore = 0;
			}
			// A non-empty tmpStr means validation failed; the dialog's OK button only closes it
			// and nothing is sent.
			if (!tmpStr.equals(""))
			{
				new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_title))
				.setMessage(tmpStr)
				.setPositiveButton(getString(R.string.txt_ok), null)
				.show();
			}
			else if (!stop)
			{
				// The message is stored as the last posted text before the thread starts, so the
				// repeat check sees it even if the send fails.
				GameState.blankEleven = message;
				// Kept in a field so showSendResult can dismiss it once the send has finished.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_shouting) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				new PostShoutOutSendThread(this,message).start();
			}
		}
		else if (aView.getId() == R.id.txtCash)
		{
			startActivity(new Intent(this, Bank.class));
			finish();
		}
		else if (aView.getId() == R.id.EnergyBox || aView.getId() == R.id.StaminaBox)
		{
			startActivity(new Intent(this, Godfather.class));
			finish();
		}
		else if (aView.getId() == R.id.HealthBox)
		{
			startActivity(new Intent(this, Doctor.class));
			finish();
		}
		else if (aView.getId() == R.id.GangBox)
		{
			startActivity(new Intent(this, Recruit.class));
			finish();
		}
		else if (aView.getId() == R.id.ExperienceBox)
		{
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			// The profile goes to the dialog screen as the "gang" extra, and this screen is closed
			// right after it is started.
			startActivityForResult(intent, 1901);
			finish();
		}
	}

	/***************************************************************************************
	 *
	 *					POST SHOUT OUT (POST NEWS) -- OVERRIDDEN METHOD -- ONCREATE
	 *
	 ***************************************************************************************/
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
	        setContentView(R.layout.shoutout_message);
	        try
	        {
	        	RelativeLayout layout = (RelativeLayout)findViewById(R.id.BG_Screen_PostMessage);
                layout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
	        }catch(Exception e)
	        {
	        	// A failure to size the root layout closes the screen, but the rest of onCreate
	        	// still runs inside the outer try.
	        	finish();
	        }

            TextView cashText = (TextView)findViewById(R.id.txtCash);
            cashText.setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtCashTime)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.labelExperience)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.txtExpPoints)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.labelLevel)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtCurrentEnergy)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtCurrentHealth)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtCurrentStamina)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtMaxEnergy)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtMaxHealth)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtMaxStamina)).setTypeface(Fonts.bodyFont);
            ((TextView)findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
            ((TextView)findViewById(R.id.labelShoutOut)).setTypeface(Fonts.bodyFont);

            // Energy, health and stamina each get a quarter of the screen width at 38dp high, and
            // the gang box gets the rest, so the four always add up to the full width. For a width
            // of 481, the three boxes get 120 each and the gang box gets 121.
            findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4),
                          ViewHelper.dpToPx(38, this)));
        	findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4),
        			      ViewHelper.dpToPx(38, this)));
            findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4),
            		           ViewHelper.dpToPx(38, this)));
	        findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width-(ScreenMetrics.width/4)*3,
	        		    ViewHelper.dpToPx(38, this)));

	        findViewById(R.id.btnBack).setOnClickListener(this);
	        findViewById(R.id.btn_ShoutOut).setOnClickListener(this);
	        findViewById(R.id.txtCash).setOnClickListener(this);
	        findViewById(R.id.EnergyBox).setOnClickListener(this);
	        findViewById(R.id.StaminaBox).setOnClickListener(this);
	        findViewById(R.id.HealthBox).setOnClickListener(this);
	        findViewById(R.id.GangBox).setOnClickListener(this);
	        findViewById(R.id.ExperienceBox).setOnClickListener(this);
			// These four views are kept in fields because updateTimerTexts reads them through the
			// activity, and they are assigned before polling starts.
			cashTimeView = (TextView)findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);
	        // Polling starts even when there is no profile, just before the null check sends the
	        // user back to the start screen.
	        startPolling();
	        if (GameState.profile == null)
	        {
	        	returnToStartGame();
	        }
	        else
	        {
				refreshStats();
				ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
    			ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
    			ViewHelper.setBackgroundImage(this, findViewById(R.id.PostMessage_Body), "bg_body.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_ShoutOut), "user_profile_area.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Message_Body), "slider_unround.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Message_ShoutOut), "messagebox.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btn_ShoutOut), "shoutout_news_up.png");
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this),
            	        ViewHelper.dpToPx(20, this), 15, ViewHelper.dpToPx(10, this), 0, 0);
                ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), -1,
    	                ViewHelper.dpToPx(47, this), -1, -1, 0, 0, 0);
    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this),
        		        ViewHelper.dpToPx(36, this), -1, -1, 0 ,0);
        		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this),
        		        ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
        		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this),
        		        ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
        		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this),
        		        ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
        		ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_ShoutOut), -1, 
            			ViewHelper.dpToPx(53, this), -1, -1, 0, 0);
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtCurrentEnergy)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtMaxEnergy)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtEnergyTime)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtCurrentHealth)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtMaxHealth)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtHealthTime)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtCurrentStamina)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtMaxStamina)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtStaminaTime)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.txtGangSize)));
		        ViewHelper.setThemeTextColor(this, ((TextView)findViewById(R.id.labelGang)));
	        }
		}
		catch(Exception e)
		{
			// Any failure while building the screen is logged and reported in an error dialog, and
			// the activity is left open.
			Log.i(getString(R.string.tag_exception_oncreate),getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(PostShoutOut.this,
					getString(R.string.msg_loading_failure));
		}
	}


    
    /***************************************************************************************
	 *  
	 *					POST SHOUT OUT (POST NEWS) -- OVERRIDDEN METHOD -- ONDESTROY
	 * 
	 ***************************************************************************************/  
    protected void onDestroy()
    {
    	// A thread started before onCreate finished early has had no onPause to stop it.
    	if (workerThread != null) {
    		workerThread.interrupt();
    		workerThread = null;
    	}
    	// The view tree is recycled before super.onDestroy, while findViewById can still reach the
    	// root layout.
    	ViewHelper.recycleViewTree(findViewById(R.id.Root_PostMessage));
        System.gc();
		super.onDestroy();
    }  

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
		// Only the back key is handled here; every key, back included, is still passed to the
		// superclass and its result is returned.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
		        gameTimer.cancel();
			}catch(Exception e)
			{
			}
			gameTimer = null;
	
			needsRefresh = true;
			exitRequested = true;
			finish();
		}
	    		
	    return super.onKeyDown(keyCode, msg);
    
    }

    /*
     * This pauses the ticker activity
     */
	public void onPause()
	{
		// Stopping the ticker and clearing the field here lets startPolling create a fresh thread
		// when the screen resumes.
		if(workerThread != null)
		{
			workerThread.interrupt();
			workerThread = null;
		}
		paused = true;
		super.onPause();
	}

	public void onStop()
	{
		// Every stop marks the header as out of date, and onRestart reloads it and clears the
		// mark.
		needsRefresh = true;
		super.onStop();
	}
	
    public void onRestart() {
    	if(needsRefresh)
		{
			refreshStats();
			needsRefresh = false;
		}
    	super.onRestart();
    	
    }

    
    
    /*
     * this method is invoked when the activity some how returns
     */

    public void onResume()
    {
    	
    	if(paused)
    	{
			// After a pause, a non-empty launcher package name sends the user to ReportErr with
			// that name and closes this screen; otherwise polling restarts and the header is
			// reloaded.
			String launcherName = ViewHelper.findLauncherPackage(this);

			if (launcherName != null && !launcherName.equals(""))
			{
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", launcherName);
				startActivity(intent);
				finish();
				needsRefresh = false;
			}
			else
			{
			    startPolling();
			    refreshStats();
			}
			paused = false;
    	}
		super.onResume();
    } 
    
    private void startPolling()
    {
		// Starts a thread only when none is tracked, so calls from both onCreate and onResume
		// still leave a single ticker per activity.
		if(workerThread == null)
		{
			workerThread = new Thread(new PostShoutOutTickerLoop(this));
			workerThread.start();
		}    	
    }

    private void returnToStartGame()
    {
		Intent intent = new Intent(this, StartGame.class);
		startActivity(intent);
		finish();
		// The dashboard activity held in AppState is closed too, so the start screen is left as
		// the way back into the game.
		AppState.dashBoard.finish();
    }
    
    private void refreshStats()
    {   	
    	// A missing profile cannot fill the header, so the user is sent back to the start screen
    	// instead.
    	if(GameState.profile == null)
    	{
    		returnToStartGame();    	
    	}
    	else
    	{
    		try
    		{	    	
    	    	// Any "$" that formatMoney puts in is stripped before the amount is shown in the
    	    	// cash view.
    	    	String currentCash = GameUtils.formatMoney(GameState.profile.getCash());
    	        ((TextView)findViewById(R.id.txtCash)).setText(currentCash.replace("$", ""));
    	    	((TextView)findViewById(R.id.txtLevel)).setText("0");
    	    	((TextView)findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(GameState.profile.getCurrentEnergy()));
    	    	((TextView)findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
    	    	((TextView)findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(GameState.profile.getCurrentHealth()));
    	    	((TextView)findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
    	    	((TextView)findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(GameState.profile.getCurrentStamina()));
    	    	((TextView)findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
    	    	((TextView)findViewById(R.id.txtGangSize)).setText(String.valueOf(GameState.profile.getGangSize()));
    	    	((TextView)findViewById(R.id.txtLevel)).setText(String.valueOf(GameState.profile.getGangLevel()));
    	    	levelProgressBar = (ProgressBar)findViewById(R.id.levelProgress);
    			// The bar's maximum is set before its progress so the progress is measured against
    			// the current level's range, and the text below shows the same pair, e.g.
    			// "(350/500)".
    			levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
    			levelProgressBar.setProgress(GameState.profile.getLevelExp());
    			((TextView)findViewById(R.id.txtExpPoints)).setText(
    					"(" + GameState.profile.getLevelExp() + "/" +
    					GameState.profile.getLevelMaxExp() + ")");    			
	    	
	    	}
    		catch(Exception e)
    		{
		    	// Any missing view or profile field here shows the loading-failure dialog instead
		    	// of crashing the screen.
		    	ViewHelper.showErrorDialog(PostShoutOut.this,
				    getString(R.string.msg_loading_failure));
    		}
    	}
    }
}
