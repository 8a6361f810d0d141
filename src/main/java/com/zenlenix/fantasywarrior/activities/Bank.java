/*
 * Runs the game's bank screen. It shows the gang's cash, bank balance and stats from
 * GameState.profile, and lets the player deposit or withdraw cash through server requests. Loading
 * and transactions each split into two halves. The fetch half (loadBankInfo, performTransaction)
 * sends the request and stores a result list in bankInfo or bankResult. The display half
 * (showBankInfo, showTransactionResult) dismisses the shared progressDialog and shows that list or
 * an error. The static helpers take the activity as a parameter so helper thread and runnable
 * classes can reach its fields. A ticker thread is started on create and resume and interrupted on
 * pause, and the paused and needsRefresh flags decide when the display is redrawn.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/** 
 * This class contains the logic for Bank Facility in the application. 
 */


public class Bank extends Activity implements View.OnClickListener{
	
	/**
	 * Both lists are filled by the background work and read by the display runnables. Element 0 is
	 * "success" or a message. In bankInfo, element 1 is the balance. In bankResult, element 1 is
	 * the new balance and element 2 the new cash. bankInfo starts null by field default.
	 */
	List bankInfo, bankResult = null;
	/**
	 * Set by both the load in onCreate and startTransaction. showBankInfo and
	 * showTransactionResult dismiss whichever dialog was stored here last, so starting a new one
	 * replaces the reference to the old.
	 */
	ProgressDialog progressDialog;
	/**
	 * Looked up once in onCreate and written by updateTimers. Until onCreate assigns them they are
	 * null, and updateTimers ignores the resulting exception.
	 */
	TextView cashTimeView, energyTimeView, healthTimeView, staminaTimeView;
	private ProgressBar levelBar;
	
	/**
	 * paused is set in onPause and lets onResume skip its work on the first resume after onCreate.
	 * needsRefresh is set by onStop and the back key and makes onRestart redraw the profile
	 * values.
	 */
	boolean paused = false; boolean needsRefresh = false;
	/**
	 * Set to true only on the back key, together with finish.
	 */
	boolean finishing=false;
		
	/**
	 * Holds the HandlerTicker thread while one runs. onPause interrupts and clears it so the next
	 * startLoadingThread call can create a new one.
	 */
	private Thread loadThread = null;
	/**
	 * Only cancelled and cleared on the back key; the cancel sits in a try because the field can
	 * be null there.
	 */
	private Timer timer;
	/**
	 * Both handlers are created with the activity, so they are bound to the thread that builds it
	 * and run what is posted to them on that thread.
	 */
	final Handler mainHandler = new Handler();
	final Handler refreshHandler = new Handler();
	
	/**
	 * This method will start the Thread.
	 */
		
	private void startLoadingThread(){
		// A new ticker is started only while the field is empty, so repeated onCreate and onResume
		// calls do not start a second one until onPause has cleared it.
		if(this.loadThread==null){
			this.loadThread = new Thread(new HandlerTicker(this));
			this.loadThread.start();
		}
	}
	
	final Runnable updateStatsTask = new BankRefreshRunnable(this);
		
	final Runnable updateBankTask = new BankDisplayRunnable(this);
	
	final Runnable updateTimersTask = new BankReloadRunnable(this);
	
	/** 
	 * Shows a progress dialog and starts the deposit or withdraw transaction. 
	 */
		
	private void startTransaction(double transactionAmount, byte transactionCode){
    	final byte transaction_code = transactionCode;
    	final double amount = transactionAmount;
    	String txtMessage;
    	
    	// Code 1 shows the depositing text; any other code, including 2, shows the withdrawing
    	// text.
    	if(transaction_code == 1){
    		txtMessage = getString(R.string.txt_depositing);
    	} else{
    		txtMessage = getString(R.string.txt_withdrawing);    		
    	}
    	// The dialog is shown before the worker starts and is kept in the field so
    	// showTransactionResult can dismiss it once the result is displayed.
    	progressDialog=new ProgressDialog(Bank.this);
 	    progressDialog.setMessage(txtMessage+"...");
 	    progressDialog.setIndeterminate(true);
 	    progressDialog.show();
    	
    	Thread transactionThread = new BankTransactionThread(this, amount, transaction_code);
    	transactionThread.start();      		
    		
    }

	/**
	 * Shows the cash, energy, health and stamina timers.
	 */

	static void updateTimers(Bank bank){
		try{
			// Index 0 is cash, 1 energy, 2 health and 3 stamina. A short array or unset views
			// throw, and the catch leaves the old labels in place.
			String[] timers = GameUtils.getTimerLabels();
			bank.cashTimeView.setText(timers[0]);
			bank.energyTimeView.setText(timers[1]);
			bank.healthTimeView.setText(timers[2]);
			bank.staminaTimeView.setText(timers[3]);
		} catch(Exception e){}
	}

	/**
	 * Gives other classes in this package a way to reach the private startTransaction.
	 */
	static void requestTransaction(Bank bank, double amount, byte transactionCode){
		bank.startTransaction(amount, transactionCode);
	}
    	
    	/**
    	 * This method is used to validate a deposit or withdraw amount.
    	 */
    	
    	private void validateTransaction(String transactionAmount, byte transactionCode){
    		byte transaction_code = transactionCode;
    		double amount = 0;
    		String txtError = "";
    		// An unparseable amount, such as "abc" or an empty field, sets the code to 0. Then
    		// neither balance check below runs and only the invalid-amount message is shown.
    		try{
    			amount = Double.parseDouble(transactionAmount);
    		} catch(Exception e){
    			transaction_code = 0;
    			txtError = getString(R.string.msg_invalid_amount);
    		}
    		// The checks use a strict less-than, so the whole amount may be moved: with cash 30, a
    		// deposit of 30 passes and 30.01 is rejected.
    		if((transaction_code == 1) && (GameState.profile.getCash() < amount)){
    			txtError = getString(R.string.msg_insufficient_cash);
    		}
    		if((transaction_code == 2) && (GameState.profile.getBankBalance() < amount)){
    			txtError = getString(R.string.msg_insufficient_balance);
    		}
    		// An empty error string means the amount passed, and only then is the transaction
    		// started with the parsed amount.
    		if(!txtError.equals("")){
    			new AlertDialog.Builder(Bank.this)
				.setTitle(getString(R.string.dialog_title))
				.setMessage(txtError)
				.setPositiveButton(getString(R.string.txt_ok), null).show();	
    		} else{
    			startTransaction(amount, transaction_code);
    		}
    	}
    	
    	/** 
    	 * This method is used to navigate to the Start Game Activity of the Application.
    	 */
   
    	private void goToStartGame(){
    		// Finishes both this screen and the dashboard held in AppState, so neither stays open
    		// behind StartGame.
    		Intent startGame = new Intent(Bank.this, StartGame.class);
    		startActivity(startGame);
    		finish();
    		AppState.dashBoard.finish();
    	}

	/**
	 * Shows the current energy, health and stamina values.
	 */

	static void updateCurrentStats(Bank bank){
		try{
			// Index 0 is energy, 1 health and 2 stamina; any failure is ignored and the labels
			// keep their text.
			int[] stats = GameUtils.getCounters();
			((TextView)bank.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(stats[0]));
			((TextView)bank.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(stats[1]));
			((TextView)bank.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(stats[2]));
		} catch(Exception e){}
	}

	/**
	 * Sends the deposit (code 1) or withdraw request to the server and stores the new cash and balance on success.
	 */

	static void performTransaction(Bank bank, double amount, byte transactionCode){
		// Stays empty when the request throws, which skips the parsing step below.
		String response = "";
		// Replaced with a new list before the request, so a result from an earlier transaction is
		// not left in place.
		bank.bankResult = new ArrayList();
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			// Code 1 sends cashToDeposit to the deposit page; every other code sends
			// cashToWithdraw to the withdraw page.
			if(transactionCode == 1){
				params.put("cashToDeposit", String.valueOf(amount));
			} else{
				params.put("cashToWithdraw", String.valueOf(amount));
			}
			response = ServerConnection.sendDefaultRequest(transactionCode == 1 ? "depositCash.aspx" : "withdrawCash.aspx", params);
		} catch (AppException e){}
		if(!response.equals("")){
			try{
				bank.bankResult = ResponseParser.parseCashTransfer(response, transactionCode);
			} catch (AppException e){}
		}
		// A failed request, or a null or empty parse result, becomes [""]. showTransactionResult
		// then sees an empty, non-success first element and shows the generic transaction-failed
		// text.
		if(bank.bankResult == null || bank.bankResult.size() == 0){
			bank.bankResult = new ArrayList();
			bank.bankResult.add("");
		}
		// A result counts only when it is non-null, non-empty and element 0 is "success". Cash and
		// balance are each applied only if present. For example, ["success","40.0","160.0"] sets
		// the balance to 40 and cash to 160.
		if(bank.bankResult != null && bank.bankResult.size() != 0 && ((String)bank.bankResult.get(0)).equals("success")){
			List result = bank.bankResult;
			if(result.size() > 2){
				// Values arrive as strings. A missing element leaves that profile value unchanged;
				// for example ["success","40.0"] updates only the balance.
				double cash = Double.parseDouble((String)result.get(2));
				GameState.profile.setCash(cash);
			}
			if(result.size() > 1){
				double balance = Double.parseDouble((String)result.get(1));
				GameState.profile.setBankBalance(balance);
			}
			GameUtils.clampCounters();
		}
	}

    	/** 
    	 * This method is used to update the user's profile details shown on screen.
    	 */
    	
    	private void refreshDisplay(){
    		// Without a profile there is nothing to show, so the user is sent to StartGame
    		// instead.
    		if(GameState.profile == null){
    			goToStartGame();
    		}
    		else{
    			try{
    			// The dollar sign from formatMoney is removed before display, as for every amount
    			// on this screen. txtLevel is set to 0 here and later to the gang level, so it
    			// stays 0 only if a step between them throws.
    			String txtCash = GameUtils.formatMoney(GameState.profile.getCash()).replace("$", "");
    			((TextView)findViewById(R.id.txtCash)).setText(txtCash);
    			((TextView)findViewById(R.id.txtLevel)).setText("0");
    			((TextView)findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
    			((TextView)findViewById(R.id.txtMaxEnergy)).setText("/"+GameState.profile.getMaxEnergy());
    			((TextView)findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth()+"");
    			((TextView)findViewById(R.id.txtMaxHealth)).setText("/"+GameState.profile.getMaxHealth());
    			((TextView)findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina()+"");
    			((TextView)findViewById(R.id.txtMaxStamina)).setText("/"+GameState.profile.getMaxStamina());
    			((TextView)findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize()+"");
    			((TextView)findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel()+"");
    			levelBar=(ProgressBar)findViewById(R.id.levelProgress);
    			// The maximum is set before the progress because a ProgressBar clamps progress to
    			// its current max. In the other order, 150 of 200 against an old max of 100 would
    			// be cut to 100.
    			levelBar.setMax(GameState.profile.getLevelMaxExp());
    			levelBar.setProgress(GameState.profile.getLevelExp());
    			((TextView)findViewById(R.id.txtExpPoints)).setText("("+GameState.profile.getLevelExp()+"/"+ GameState.profile.getLevelMaxExp()+")");
    			} catch(Exception e){
    				// Any failure shows one error dialog; views already updated keep their new
    				// values.
    				ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
    			}
    		}
    	}

	/**
	 * Shows the loaded bank balance, or an error dialog if loading failed.
	 */

	static void showBankInfo(Bank bank){
		try{
			// Dismissing is guarded and any exception ignored, so the screen is still updated when
			// the dialog can no longer be dismissed.
			if(bank.progressDialog != null){
				bank.progressDialog.dismiss();
			}
		} catch(Exception e){}
		// Cash and current stats are redrawn from the profile whether or not the load succeeded.
		String txtCash = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView)bank.findViewById(R.id.txtCash)).setText(txtCash.replace("$", ""));
		((TextView)bank.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(GameState.profile.getCurrentEnergy()));
		((TextView)bank.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(GameState.profile.getCurrentHealth()));
		((TextView)bank.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(GameState.profile.getCurrentStamina()));
		// A success list without a second element leaves the balance text as it was. On failure
		// the fixed load-failed text is shown, not the detail loadBankInfo appended; for example,
		// a failed request gives [detail], which is not "success".
		if(bank.bankInfo != null && bank.bankInfo.size() != 0 && ((String)bank.bankInfo.get(0)).equals("success")){
			if(bank.bankInfo.size() > 1){
				double balance = Double.parseDouble((String)bank.bankInfo.get(1));
				((TextView)bank.findViewById(R.id.txtBankBalance)).setText(GameUtils.formatMoney(balance).replace("$", ""));
			}
		} else{
			new AlertDialog.Builder(bank)
				.setTitle(bank.getString(R.string.dialog_title))
				.setMessage(bank.getString(R.string.msg_load_bank_failed))
				.setPositiveButton(bank.getString(R.string.txt_ok), null).show();
		}
	}

	/**
	 * Shows the result of a deposit or withdraw transaction.
	 */

	static void showTransactionResult(Bank bank){
		try{
			if(bank.progressDialog != null){
				bank.progressDialog.dismiss();
			}
		} catch(Exception e){}
		// Only a non-empty, non-success first element counts as an error. The server text is shown
		// when present, and the [""] set by performTransaction falls back to the
		// transaction-failed text.
		if(bank.bankResult != null && bank.bankResult.size() != 0 && !((String)bank.bankResult.get(0)).equals("success")){
			String txtFailed = bank.getString(R.string.msg_transaction_failed);
			String txtMessage = !((String)bank.bankResult.get(0)).equals("") ? (String)bank.bankResult.get(0) : txtFailed;
			new AlertDialog.Builder(bank)
				.setTitle(bank.getString(R.string.dialog_title))
				.setMessage(txtMessage)
				.setPositiveButton(bank.getString(R.string.txt_ok), null).show();
		} else{
			// On success, balance and cash come from the profile that performTransaction already
			// updated, and the amount field is cleared for the next entry.
			String txtBalance = GameUtils.formatMoney(GameState.profile.getBankBalance());
			((TextView)bank.findViewById(R.id.txtBankBalance)).setText(txtBalance.replace("$", ""));
			String txtCash = GameUtils.formatMoney(GameState.profile.getCash());
			((TextView)bank.findViewById(R.id.txtCash)).setText(txtCash.replace("$", ""));
			((TextView)bank.findViewById(R.id.edtAmount)).setText("");
		}
	}

	/**
	 * Loads the bank information from the server; an error message is appended to the result list.
	 */

	static void loadBankInfo(Bank bank){
		String response = "";
		String txtError = "";
		// A request failure keeps response empty and records the exception detail, so parsing is
		// skipped.
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			response = ServerConnection.sendDefaultRequest("getBankInfo.aspx", params);
		} catch (AppException e){
			txtError = e.getDetail();
		}
		// Starts from a fresh empty list. A parse failure leaves it empty, so the error detail
		// becomes element 0 and showBankInfo treats the load as failed.
		bank.bankInfo = new ArrayList();
		if(!response.equals("")){
			try{
				bank.bankInfo = ResponseParser.parseBankInfo(response);
			} catch (AppException e){
				txtError = e.getDetail();
			}
		}
		// txtError is set only on paths where bankInfo is still the fresh list, so the add never
		// runs on a parser result. An empty detail adds nothing, and the empty list still reads as
		// a failure.
		if(!txtError.equals("")){
			bank.bankInfo.add(txtError);
		}
	}
    	
    	/**
    	 * This method is used to navigate the users to the various classes of the Application by pressing various Buttons,
    	 * such as Energy, Stamina, Health and Gang size.
    	 */
    	
	@Override
	public void onClick(View clicked){
		Intent myIntent;
			// Every navigation branch starts its target and then finishes this screen; Energy and
			// Stamina both open Godfather.
			switch (clicked.getId()) {
				case R.id.btnBack:
					finish();
					break;
				case R.id.EnergyBox:
					myIntent = new Intent(Bank.this, Godfather.class);
					startActivity(myIntent);
					finish();
					break;
				case R.id.StaminaBox:
					myIntent = new Intent(Bank.this, Godfather.class);
					startActivity(myIntent);
					finish();
					break;
				case R.id.HealthBox:
					myIntent = new Intent(Bank.this, Doctor.class);
					startActivity(myIntent);
					finish();
					break;
				case R.id.GangBox:
					myIntent = new Intent(Bank.this, Recruit.class);
					startActivity(myIntent);
					finish();
					break;
				case R.id.ExperienceBox:
					// The profile is passed as the "gang" extra with request code 1901, and this
					// screen finishes right after starting it.
					myIntent = new Intent(Bank.this, GangInfoDialog.class);
					myIntent.putExtra("gang", GameState.profile);
					startActivityForResult(myIntent, 1901);
					finish();
					break;
				// Deposit uses code 1 and withdraw code 2, the codes that validateTransaction and
				// performTransaction check.
				case R.id.btnDeposit:
					String txtAmount = ((EditText)findViewById(R.id.edtAmount)).getText().toString();
			        validateTransaction(txtAmount, (byte) 1);
					break;
				case R.id.btnWithdraw:
					txtAmount = ((EditText)findViewById(R.id.edtAmount)).getText().toString();
					validateTransaction(txtAmount, (byte) 2);
					break;
				case R.id.btnDepositAll:
					// Cash is read once and handed to BankAmountListener, so the confirmation uses
					// the amount as it was at the click. Cash below 1, such as 0.5, is refused at
					// once with the insufficient-cash dialog.
					final double cash = GameState.profile.getCash();
					if(GameState.profile.getCash() < 1){
						new AlertDialog.Builder(Bank.this)
				 	          .setTitle(getString(R.string.dialog_title))
				 	          .setMessage(getString(R.string.msg_insufficient_cash))
				 	           .setPositiveButton(getString(R.string.txt_ok), null).show();
				 	        return;
					}
					new AlertDialog.Builder(Bank.this)
		 	          .setTitle(getString(R.string.dialog_title))
		 	          .setMessage(getString(R.string.msg_transfer_all_cash))
		 	           .setPositiveButton("Confirm", new BankAmountListener(this, cash))
		 	           .setNegativeButton("Cancel", null).show();
					break;					
			}		
		}
	
	
	/** 
	 * This method is called when Bank is created for the first time. 
	 * It contain the logic for setting the layout of the Activity while Screen Loading.
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All setup sits in one try. Any exception is logged and an error dialog shown, and the
		// remaining steps are left undone.
		try{
		super.onCreate(savedInstanceState);
		LayoutFactory.getLayout();
		setContentView(R.layout.bank);	
		// If the screen layout params fail, the activity is finished, but setup still runs to the
		// end of onCreate.
		try{
		((RelativeLayout)findViewById(R.id.BG_Screen_Bank)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
		} catch(Exception e){
			finish();
		}
		((TextView)findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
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
	    ((TextView)findViewById(R.id.labelBank)).setTypeface(Fonts.bodyFont);
	    ((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
	    ((TextView)findViewById(R.id.lblBankBalance)).setTypeface(Fonts.titleFont);
	    ((TextView)findViewById(R.id.txtBankBalance)).setTypeface(Fonts.bodyFont);
	    ((TextView)findViewById(R.id.edtAmount)).setTypeface(Fonts.bodyFont);
	    ((TextView)findViewById(R.id.txtRule1)).setTypeface(Fonts.bodyFont);
	   
	        this.levelBar = (ProgressBar)findViewById(R.id.levelProgress);
	        ViewHelper.styleProgressBar(this.levelBar, this);
	        
	  	    // Energy, Health and Stamina each get a quarter of the screen width, and GangBox takes
	  	    // the rest so integer division loses no pixels. For example, width 1001 gives 250,
	  	    // 250, 250 and 251.
	  	    findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4), ViewHelper.dpToPx(38, this)));
		    findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4), ViewHelper.dpToPx(38, this)));
		    findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width/4), ViewHelper.dpToPx(38, this)));
		    findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams((ScreenMetrics.width - ((ScreenMetrics.width/4 )*3)), ViewHelper.dpToPx(38, this)));
	        
				// Kept in fields so updateTimers can write them without looking them up each time.
				cashTimeView = (TextView)findViewById(R.id.txtCashTime);
				energyTimeView = (TextView)findViewById(R.id.txtEnergyTime);
				healthTimeView = (TextView)findViewById(R.id.txtHealthTime);
				staminaTimeView = (TextView)findViewById(R.id.txtStaminaTime);
				
			// The ticker is started before the profile check, so it runs even when the user is
			// sent on to StartGame.
			startLoadingThread();
			if(GameState.profile == null){
				goToStartGame();
			} else {
				refreshDisplay();
				// Listeners, the load dialog and all the layout work below happen only when a
				// profile exists.
				findViewById(R.id.btnDeposit).setOnClickListener(this);
				findViewById(R.id.btnWithdraw).setOnClickListener(this);
				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.btnDepositAll).setOnClickListener(this);
				findViewById(R.id.EnergyBox).setOnClickListener(this);
		    	findViewById(R.id.StaminaBox).setOnClickListener(this);
		    	findViewById(R.id.HealthBox).setOnClickListener(this);
		    	findViewById(R.id.GangBox).setOnClickListener(this);
		    	findViewById(R.id.ExperienceBox).setOnClickListener(this);
		    	
		    	progressDialog=new ProgressDialog(Bank.this);
	 		    progressDialog.setMessage(getString(R.string.msg_load_bank)+"...");
	 		    progressDialog.setIndeterminate(true);
	 		    progressDialog.show();
		    	
		    	// This local variable is separate from the loadThread field, so onPause does not
		    	// interrupt the bank load. The dialog shown just before stays up until
		    	// showBankInfo dismisses it.
		    	Thread loadThread = new BankLoadThread(this);
		    	loadThread.start();  

		    	ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home),"top_grey_bar.png");
		    	ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill),"goodwill_icon.png");
		    	ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack),"back_pressed.png","back_up.png");		    			    	
				ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home),"top_black_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy),"energy_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth),"health_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina),"stamina_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang),"gang_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout),"wire_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Bank_Body),"bg_body.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Bank),"user_profile_area.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.BankView),"bank_view_bg.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.ImageView01),"goodwill_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.edtAmount),"bank_textbox.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.ImageView02),"goodwill_icon_small.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnWithdraw),"withdraw_button.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnDeposit),"deposit_button.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnDepositAll),"deposit_all_button.png");
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),ViewHelper.dpToPx(19, this),ViewHelper.dpToPx(20, this), RelativeLayout.CENTER_VERTICAL, ViewHelper.dpToPx(10, this), 0, 0);
				ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),LinearLayout.LayoutParams.MATCH_PARENT,ViewHelper.dpToPx(47, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0,0);
				
				View back = findViewById(R.id.btnBack);
				RelativeLayout.LayoutParams RL_btnBack =  new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this),ViewHelper.dpToPx(33, this));
				RL_btnBack.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
				RL_btnBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				RL_btnBack.addRule(RelativeLayout.CENTER_VERTICAL);
				back.setLayoutParams(RL_btnBack);				
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),ViewHelper.dpToPx(22, this),ViewHelper.dpToPx(36, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),ViewHelper.dpToPx(34, this),ViewHelper.dpToPx(33, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),ViewHelper.dpToPx(30, this),ViewHelper.dpToPx(33, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),ViewHelper.dpToPx(30, this),ViewHelper.dpToPx(36, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Bank),LinearLayout.LayoutParams.MATCH_PARENT,ViewHelper.dpToPx(30, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);				
				
				View bankview = findViewById(R.id.BankView);
		RelativeLayout.LayoutParams RL_BankView =  new RelativeLayout.LayoutParams(ViewHelper.dpToPx(454, this),ViewHelper.dpToPx(126, this));
		RL_BankView.setMargins(0, ViewHelper.dpToPx(40, this), 0, 0);
		RL_BankView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bankview.setLayoutParams(RL_BankView);				
				
				ViewHelper.setLinearLayoutParams(findViewById(R.id.ImageView01),ViewHelper.dpToPx(19, this),ViewHelper.dpToPx(20, this), -1, ViewHelper.dpToPx(10, this), 0, 0, 0);				
				
				findViewById(R.id.edtAmount).setLayoutParams(new  RelativeLayout.LayoutParams(ViewHelper.dpToPx(232, this),ViewHelper.dpToPx(33, this)));
				
				View imgview_home = findViewById(R.id.ImageView02);
				RelativeLayout.LayoutParams RL_ImageView_home =  new RelativeLayout.LayoutParams(ViewHelper.dpToPx(10, this),ViewHelper.dpToPx(12, this));
				RL_ImageView_home.setMargins(ViewHelper.dpToPx(5, this), 0, 0, 0);
				RL_ImageView_home.addRule(RelativeLayout.CENTER_VERTICAL);
				imgview_home.setLayoutParams(RL_ImageView_home);	
				
				ViewHelper.setLinearLayoutParams(findViewById(R.id.btnWithdraw),ViewHelper.dpToPx(90, this),ViewHelper.dpToPx(34, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0);
				ViewHelper.setLinearLayoutParams(findViewById(R.id.btnDeposit),ViewHelper.dpToPx(90, this),ViewHelper.dpToPx(34, this), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0,ViewHelper.dpToPx(8, this), 0);
				ViewHelper.setLinearLayoutParams(findViewById(R.id.btnDepositAll),ViewHelper.dpToPx(90, this),ViewHelper.dpToPx(34, this), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0);														
				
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
			
		} catch (Exception e) {
			Log.i(Bank.this.getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}
		 
	/** 
	 * This method is called when activity is destroyed.  
	 */

    @Override
	protected void onDestroy(){
		// The view tree under the root is recycled before super.onDestroy, while findViewById can
		// still reach it.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Bank));
		System.gc();
		super.onDestroy();
		
	}
	
    /** 
	 * This method is used to manage the Activity on Back key pressed. 
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	try{
	    	// timer may be null here; the exception is ignored so the back key is still handled.
	    	this.timer.cancel();
	    	}catch (Exception e){}
	    	this.timer = null;
	        // The display is marked for redraw and the activity finished, and the key is still
	        // passed on to super.
	        this.needsRefresh = true;
	    	this.finishing=true;
	    	finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/** 
	 * This method is called when activity is in onPause state. 
	 */

	@Override
	public void onPause(){
		// Tells onResume that this is a return rather than the first resume.
		this.paused = true;
		if(this.loadThread!=null){
			// The ticker is interrupted and the field cleared so onResume can start a fresh one.
			this.loadThread.interrupt();
			this.loadThread = null;
		}
		super.onPause();
	}
	
	/** 
	 * This method is called when activity is in onRestart state. 
	 */

	@Override
	public void onRestart(){
		// needsRefresh is set by onStop, so coming back after the screen was hidden redraws the
		// profile. onResume then redraws again, because onPause set paused.
		if(this.needsRefresh){
			refreshDisplay();
			this.needsRefresh = false;
		}
		super.onRestart();
	}

	 /** 
	  * This method is called when activity is in onResume state. 
	  */

	@Override
	public void onResume(){
		if(this.paused){
			// A non-null, non-empty launcher package opens ReportErr with that package name and
			// finishes this screen. Otherwise the ticker is restarted and the display redrawn.
			String launcherPackage = ViewHelper.findLauncherPackage(Bank.this);
			if(launcherPackage!=null && !launcherPackage.equals("")){
				Intent reportErr = new Intent(this, ReportErr.class);
				reportErr.putExtra("packageName", launcherPackage);
				startActivity(reportErr);
				finish();
				this.needsRefresh = false;
			} else{
				startLoadingThread();
				refreshDisplay();
			}
			
			// Cleared in both branches, so a later resume without a pause does nothing.
			this.paused = false;
		}
		super.onResume();
	}

	/** 
	 * This method is called when activity is in onStop state. 
	 */

	@Override
	public void onStop(){
		// Marks the display to be redrawn in onRestart if the activity comes back.
		this.needsRefresh = true;
		super.onStop();
	}
}
