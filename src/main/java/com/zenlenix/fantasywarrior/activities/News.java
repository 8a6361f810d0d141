/*
 * Shows the player's news feed under a stats header (cash, energy, health, stamina, gang size,
 * level and experience) and lets the player filter it by type, delete all entries, fight back,
 * bust, add a member to the watch list, or move to related screens. Server and store work sits in
 * package-visible static methods that take the activity, write results into its fields (newsList,
 * filteredNewsList, actionResult, responseParts, bountyAmount, lastNewsId) and swallow server and
 * parse errors. Separate static show methods dismiss the progress dialog and render from those
 * same fields, so each result must be stored before its show method runs. onCreate and most
 * server-bound clicks show a progress dialog and then start their own thread, while a ticker
 * thread runs between onCreate or onResume and onPause or onDestroy.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Bundle2;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.storage.NewsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.NewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The activity is its own click listener; onClick also handles ids 2020, 3030 and 8080, whose
 * views carry a com.app.model.Message as their tag.
 */
public  class News extends Activity implements View.OnClickListener{
	
	/**
	 * Filled by updateTimers from GameUtils.getTimerLabels in the order cash, energy, health,
	 * stamina.
	 */
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	private ProgressBar  levelProgressBar;
	ProgressDialog progressDialog;
	/**
	 * The list the screen renders: null makes refreshScreen show the load-failure text, empty
	 * gives the no-news text on a full load; showDeleteResult removes entries from it in place.
	 */
	List newsList;
	/**
	 * Result of a type filter read from NewsStore; showFilteredNews treats null the same as empty.
	 */
	List filteredNewsList;
	
	private Timer refreshTimer;
	
	/**
	 * Two-slot delete result allocated in onCreate: [0] is "success", a server message or "" for
	 * failure, [1] is the deleted news id as a decimal string that showDeleteResult parses.
	 */
	String[] responseParts;
	/**
	 * targetId, targetName, action, bountyAmount and pageType are the values handed to
	 * FightActions as intent extras.
	 */
	long targetId;
	/**
	 * Reset to an empty Message at the start of every fetchNews and set to the first element of a
	 * non-empty fetched batch.
	 */
	com.app.model.Message latestNews;
	
	/**
	 * Outcome of addToWatchList: "success", the parsed server text, or "" when the call or parsing
	 * failed.
	 */
	String actionResult = "";
	
	/**
	 * paused is set in onPause and consumed in onResume; reloadOnRestart is set in onStop and on
	 * the back key and consumed in onRestart.
	 */
	boolean paused = false;
	boolean reloadOnRestart = false;
	boolean exiting = false;
	
	double bountyAmount = 0;
	
	/**
	 * Id of the last element of the most recent non-empty fetch; while non-zero, every
	 * refreshScreen starts a NewsThread.
	 */
	long lastNewsId = 0L;
	
	String targetName = "";
	/**
	 * Action code sent to FightActions: 4, 2, 5 or 1 depending on the button, 0 otherwise.
	 */
	byte action = 0;
	String pageType = "news";
	/**
	 * Both lists travel to FightActions inside Bundle2 extras and are replaced from its result in
	 * onActivityResult.
	 */
	List hospitalizedList = new ArrayList();
	List deadList = new ArrayList();
	
	private Thread refreshThread = null;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread; field
	 * initialisers run on the main thread, so both handlers post to the UI thread.
	 */
	final Handler mainHandler = new Handler();
	final Handler backgroundHandler = new Handler();
	
	/**
	 * Each runnable is built once per activity and keeps a reference to it.
	 */
	final Runnable newsUpdateRunnable = new NewsRefreshRunnable(this);
	
	final Runnable showNewsRunnable = new NewsShowRunnable(this);
	
	final Runnable showFilteredNewsRunnable = new NewsFilterRunnable(this);
	
	final Runnable openFightActionsRunnable = new NewsFightActionsRunnable(this);
	
	final Runnable watchListResultRunnable = new NewsWatchListResultRunnable(this);
	
	final Runnable deleteResultRunnable = new NewsDeleteResultRunnable(this);
	
	/**
	 * The null check keeps at most one ticker started through this method; onPause and onDestroy
	 * null the field after interrupting, so the next call creates a fresh thread.
	 */
	private void startRefreshThread(){
		if(this.refreshThread == null){
			this.refreshThread = new Thread(new NewsTickerRunnable(this));
			this.refreshThread.start();
		}
	}
	
	/**
	 * Hides the result text first so an earlier "no news" message does not stay over the new list;
	 * showFilteredNews shows it again if the filter is empty. The dialog is stored in the field so
	 * the show methods can dismiss it.
	 */
	private void loadNewsType(int newsType) {
		findViewById(R.id.txt_NewsResult).setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.msg_load_news) + "...");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		Thread thread = new NewsIndexThread(this, newsType);
		thread.start();
	}
	
	/**
	 * Failures are swallowed; the reply is returned, "" when the call failed.
	 */
	static String deleteNews(long newsId) {
		try {
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			map.put("newsId", newsId + "");
			return ServerConnection.sendDefaultRequest("deleteNewsUpdates.aspx", map);
		} catch (AppException exception) {
			return "";
		}
	}
	
	/**
	 * Id 0 deletes all news. The page has no parser, so any reply counts as success, an empty one
	 * as failure (read by showDeleteResult).
	 */
	static void deleteAllNews(News news) {
		// The reply's content is discarded; only whether it is empty decides the outcome.
		news.responseParts[0] = deleteNews(0).equals("") ? "" : "success";
		// Slot 1 is always "0" here, so a successful delete clears the whole list and shows the
		// delete-all message.
		news.responseParts[1] = "0";
	}
	
	/**
	 * Tags work as a radio group: exactly the passed button ends with tag "1" and the checked
	 * background, and onClick returns early when the already-tagged button is tapped again,
	 * avoiding a reload.
	 */
	private void selectNewsType(Button button) {
		findViewById(R.id.btnAllType).setTag("0");
		findViewById(R.id.btnActionType).setTag("0");
		findViewById(R.id.btnTransactionType).setTag("0");
		findViewById(R.id.btnHitListType).setTag("0");
		findViewById(R.id.btnLevelUpType).setTag("0");
		
		findViewById(R.id.btnAllType).setBackgroundResource(R.drawable.btn_news_unchecked);
		findViewById(R.id.btnActionType).setBackgroundResource(R.drawable.btn_news_unchecked);
		findViewById(R.id.btnTransactionType).setBackgroundResource(R.drawable.btn_news_unchecked);
		findViewById(R.id.btnHitListType).setBackgroundResource(R.drawable.btn_news_unchecked);
		findViewById(R.id.btnLevelUpType).setBackgroundResource(R.drawable.btn_news_unchecked);

		button.setTag("1");
		button.setBackgroundResource(R.drawable.btn_news_checked);
	}
	
	/**
	 * Expects at least four labels; any exception, such as a shorter array or a missing view, is
	 * swallowed so a timer tick never crashes the screen.
	 */
	static void updateTimers(News news) {
		try {
			String[] timers = GameUtils.getTimerLabels();
			news.cashTimeView.setText(timers[0]);
			news.energyTimeView.setText(timers[1]);
			news.healthTimeView.setText(timers[2]);
			news.staminaTimeView.setText(timers[3]);
		} catch (Exception exception) {
		}
	}
	
	/**
	 * The fresh ArrayList is replaced at once, so the field ends up holding whatever NewsStore
	 * returns for that type.
	 */
	static void loadNewsByType(News news, int newsType) {
		news.filteredNewsList = new ArrayList();
		news.filteredNewsList = NewsStore.getNews(news, newsType);
	}
	
	static void addToWatchList(News news, long memberId) {
		String response = "";
		news.actionResult = "";
		// Example: ViewHelper.interval 3000 sends totalSize 0; interval 2500 or lower sends 25.
		int totalSize = ViewHelper.interval > 2500 ? 0 : 25;
		try {
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			map.put("memberId", memberId + "");
			map.put("totalSize", totalSize + "");
			response = ServerConnection.sendDefaultRequest("addToWatchListByGangId.aspx", map);
		} catch (AppException exception) {
		}
		// When the call fails or parsing throws, actionResult stays empty.
		// showWatchListResult turns an empty string into the generic failure text.
		if(! response.equals("")){
			try {
				news.actionResult = ResponseParser.parseAddToWatchListStatus(response);
			} catch (AppException exception) {
			}
		}
	}
	
	/**
	 * fullLoad is true for the first display and false when redrawing after a deletion. On a
	 * partial load an empty list skips the no-news text and adds an empty NewsView instead; for
	 * example deleting the only entry leaves size 0 with fullLoad false and reaches the last
	 * branch.
	 */
	private void refreshScreen(boolean fullLoad){
		try {
			 // Dismiss is wrapped because the dialog may already be gone or its window detached;
			 // the exception is ignored.
			 if(progressDialog != null) progressDialog.dismiss();
		} catch (Exception exception) {
			
		}
		String cashReadable = GameUtils.formatMoney(GameState.profile.getCash());
		TextView txtCash = (TextView)findViewById(R.id.txtCash);
		txtCash.setText(cashReadable.replace("$", ""));
		
        ((TextView)findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
        ((TextView)findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
        ((TextView)findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
        
        String messageText = "";
        
        // Runs on every refresh, including the one after each deletion, as long as a fetch once
        // recorded a non-zero id.
        if(this.lastNewsId != 0){
        	new NewsThread(this).start();
        }
        if(this.newsList == null){
			messageText = getString(R.string.msg_load_news_failed);
		}
		else if(newsList.size() == 0 && fullLoad){
			messageText = getString(R.string.txt_no_news);
		}
		else {
			NewsView newsWindow = new NewsView(this,newsList);
			
			LinearLayout newsLayout = (LinearLayout)findViewById(R.id.News_List);
			// The view is appended, not swapped, so callers that redraw must call removeAllViews
			// on News_List first, as showDeleteResult does.
			newsLayout.addView(newsWindow,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			
			// Only redraws of an already shown screen force an invalidate and drawable-state
			// refresh.
			if(! fullLoad){
				newsLayout.postInvalidate();
				newsLayout.refreshDrawableState();
			}
		}
		if(! messageText.equals("")){
			((TextView)findViewById(R.id.txt_NewsResult)).setText(messageText);
			findViewById(R.id.txt_NewsResult).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Finishes both this screen and AppState.dashBoard after StartGame is launched.
	 */
	private void returnToStartGame(){
    	// Used whenever GameState.profile is null; AppState.dashBoard must be non-null or the last
    	// line throws after this screen is already finishing.
    	Intent intent = new Intent(this, StartGame.class);
		startActivity(intent);
		finish();
		AppState.dashBoard.finish();
    }
	
	/**
	 * Counters are read in the order energy, health, stamina; any failure is swallowed and leaves
	 * the old text.
	 */
	static void updateStats(News news) {
		try {
			int[] stats = GameUtils.getCounters();
			((TextView)news.findViewById(R.id.txtCurrentEnergy)).setText(stats[0] + "");
			((TextView)news.findViewById(R.id.txtCurrentHealth)).setText(stats[1] + "");
			((TextView)news.findViewById(R.id.txtCurrentStamina)).setText(stats[2] + "");
		} catch (Exception exception) {
		}
	}
	
	/**
	 * A null profile leaves the screen for StartGame instead of drawing stats; any exception while
	 * filling views shows the loading-failure dialog.
	 */
	private void refreshStats(){
		if(GameState.profile == null){
			returnToStartGame();
        	return;
        }
        try {
        	String cashReadable = GameUtils.formatMoney(GameState.profile.getCash());
        	TextView txtCash = (TextView)findViewById(R.id.txtCash);
        	txtCash.setText(cashReadable.replace("$", ""));
        	
        	((TextView)findViewById(R.id.txtLevel)).setText("0");
            ((TextView)findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
            ((TextView)findViewById(R.id.txtMaxEnergy)).setText("/" +GameState.profile.getMaxEnergy() );
            ((TextView)findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
            ((TextView)findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth() );
            ((TextView)findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
            ((TextView)findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina() );
            ((TextView)findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize() + "");
            
        	 ((TextView)findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel() + "");
        	 
        	 levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
        	 // Max is set before progress because ProgressBar clamps progress to the current max;
        	 // reversed, an experience above the old max would be cut down.
        	 levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
        	 levelProgressBar.setProgress(GameState.profile.getLevelExp());
        	 
        	 ((TextView)findViewById(R.id.txtExpPoints)).setText("("+GameState.profile.getLevelExp() +"/" + GameState.profile.getLevelMaxExp() + ")");
		} catch (Exception e) {
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
        
	}
	
	/**
	 * Always a full load, so an empty list reports the no-news text.
	 */
	static void showNews(News news) {
		news.refreshScreen(true);
	}
	
	/**
	 * Both branches clear News_List, so the previous type's entries never remain under the new
	 * filter.
	 */
	static void showFilteredNews(News news) {
		try {
			if(news.progressDialog != null) news.progressDialog.dismiss();
		} catch (Exception exception) {
		}
		String messageText = "";
		LinearLayout newsLayout = (LinearLayout)news.findViewById(R.id.News_List);
		if(news.filteredNewsList != null && news.filteredNewsList.size() != 0){
			NewsView newsWindow = new NewsView(news, news.filteredNewsList);
			newsLayout.removeAllViews();
			newsLayout.addView(newsWindow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			newsLayout.postInvalidate();
			newsLayout.refreshDrawableState();
		}
		else {
			messageText = news.getString(R.string.txt_no_news_type);
			newsLayout.removeAllViews();
		}
		if(! messageText.equals("")){
			((TextView)news.findViewById(R.id.txt_NewsResult)).setText(messageText);
			news.findViewById(R.id.txt_NewsResult).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the bounty fetched by fetchBountyAmount and pageType, which is "news" unless changed.
	 * Request code 2001 is the one onActivityResult recognises.
	 */
	static void openFightActions(News news) {
		try {
			if(news.progressDialog != null) news.progressDialog.dismiss();
		} catch (Exception exception) {
		}
		Intent intent = new Intent(news, FightActions.class);
		intent.putExtra("targetId", news.targetId);
		intent.putExtra("targetName", news.targetName);
		intent.putExtra("action", news.action);
		intent.putExtra("bountyAmount", news.bountyAmount);
		intent.putExtra("page", news.pageType);
		intent.putExtra("fightFrom", "News");
		Bundle2 bundle = new Bundle2();
		bundle.setItems(news.hospitalizedList);
		Bundle2 bundle2 = new Bundle2();
		bundle2.setItems(news.deadList);
		intent.putExtra("hospitalizedList", bundle);
		intent.putExtra("deadList", bundle2);
		// The launch is skipped while AppState.isRegistered is true; onActivityResult clears it
		// for request 2001.
		if (!AppState.isRegistered) {
			news.startActivityForResult(intent, 2001);
		}
	}
	
	/**
	 * Three outcomes: "success" gets the fixed success text, "" gets the generic failure text, and
	 * any other string is shown verbatim as the server's message.
	 */
	static void showWatchListResult(News news) {
		try {
			if(news.progressDialog != null) news.progressDialog.dismiss();
		} catch (Exception exception) {
		}
		if(news.actionResult.equals("success")){
			new AlertDialog.Builder(news)
				.setTitle(news.getString(R.string.dialog_title))
				.setMessage(news.getString(R.string.txt_addtowatchlist_success))
				.setPositiveButton(news.getString(R.string.txt_ok), null)
				.show();
		}
		else {
			String message = news.actionResult.equals("") ? news.getString(R.string.msg_action_failure) : news.actionResult;
			new AlertDialog.Builder(news)
				.setTitle(news.getString(R.string.dialog_title))
				.setMessage(message)
				.setPositiveButton(news.getString(R.string.txt_ok), null)
				.show();
		}
	}
	
	static void showDeleteResult(News news) {
		try {
			if(news.progressDialog != null) news.progressDialog.dismiss();
		} catch (Exception exception) {
		}
		if(news.responseParts[0].equals("success")){
			// Throws NumberFormatException unless slot 1 holds a decimal number; deleteAllNews
			// always writes "0".
			int deletedId = Integer.parseInt(news.responseParts[1]);
			// an id of 0 means all news were deleted
			if(deletedId != 0){
				// Removes only the first entry whose id matches; the break also avoids skipping an
				// element after the removal shifts the list.
				for(int i = 0; i < news.newsList.size(); i++){
					if(((com.app.model.Message) news.newsList.get(i)).getNewsId() == deletedId){
						news.newsList.remove(i);
						break;
					}
				}
			}
			else {
				news.newsList.clear();
			}
			try {
				((LinearLayout)news.findViewById(R.id.News_List)).removeAllViews();
				news.refreshScreen(false);
			} catch (Exception exception) {
			}
			// Only a delete-all shows a confirmation; a single deletion is acknowledged just by
			// the redrawn list.
			if(deletedId == 0){
				new AlertDialog.Builder(news)
					.setTitle(news.getString(R.string.dialog_title))
					.setMessage(news.getString(R.string.msg_delete_allnews))
					.setPositiveButton(news.getString(R.string.txt_ok), null)
					.show();
			}
		}
		else {
			// An empty result gets the generic failure text, any other non-success string is shown
			// as the server's message.
			String message = news.responseParts[0].equals("") ? news.getString(R.string.msg_action_failure) : news.responseParts[0];
			new AlertDialog.Builder(news)
				.setTitle(news.getString(R.string.dialog_title))
				.setMessage(message)
				.setPositiveButton(news.getString(R.string.txt_ok), null)
				.show();
		}
	}
	
	// Fetches news newer than the last stored one, stores them and reloads the list from the local store.
	static void fetchNews(News news) {
		String response = "";
		news.latestNews = new com.app.model.Message();
		try {
			// Asks the server only for news after the highest newsId already stored in the
			// news_new table, so each fetch adds to the local store.
			long lastStoredId = NewsStore.getMaxId(news, "news_new", "newsId");
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			map.put("newsId", lastStoredId + "");
			response = ServerConnection.sendDefaultRequest("getNewsUpdates.aspx", map);
		} catch (AppException exception) {
		}
		if(! response.equals("")){
			try {
				// If parsing throws, this assignment never happens and newsList keeps its earlier
				// value, which is null on the first load.
				news.newsList = ResponseParser.parseNewsUpdates(response);
				if(news.newsList != null && news.newsList.size() != 0){
					news.latestNews = (com.app.model.Message) news.newsList.get(0);
					// Example: fetched ids 57, 56, 50 in that order give latestNews id 57 and
					// lastNewsId 50; a last id of 0 leaves lastNewsId unchanged.
					long oldestId = ((com.app.model.Message) news.newsList.get(news.newsList.size() - 1)).getNewsId();
					if(oldestId != 0L){
						news.lastNewsId = oldestId;
					}
				}
				// The fetched batch is stored before the list is re-read from the store with type
				// 3, so the screen shows stored news rather than only the new batch.
				NewsStore.saveNews(news.newsList, news);
				news.newsList = NewsStore.getNews(news, 3);
			} catch (AppException exception) {
			}
		}
		else {
			// When the server call fails, the screen still shows what the store already holds.
			news.newsList = NewsStore.getNews(news, 3);
		}
	}
	
	static void fetchBountyAmount(News news) {
		String response = "";
		news.bountyAmount = 0.0;
		try {
			HashMap map = new HashMap();
			// The target's id is sent under the key "gangId". bountyAmount stays 0 when the
			// call or parsing fails.
			map.put("gangId", news.targetId + "");
			response = ServerConnection.sendDefaultRequest("getBountyAmount.aspx", map);
		} catch (AppException exception) {
		}
		if(! response.equals("")){
			try {
				news.bountyAmount = ResponseParser.parseBountyAmount(response);
			} catch (AppException exception) {
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Any return from request 2001 clears the flag, whatever the result code, so the next
		// fight action can launch FightActions again.
		if(requestCode == 2001) AppState.isRegistered = false;
		
		if (resultCode == RESULT_OK && requestCode == 2001) {
		    // Only an OK result replaces the lists; missing extras or a null intent throw inside
		    // the try and leave both lists unchanged.
		    try{
		    	Bundle2 bundle = (Bundle2)data.getSerializableExtra("hospitalizedList");
		    	Bundle2 bundle2 = (Bundle2)data.getSerializableExtra("deadList");
		    	hospitalizedList = bundle.getItems();
		    	deadList = bundle2.getItems();
		    }catch(Exception exception){
			}
		} 
	}
	
	/**
	 * Filter buttons are handled by separate ifs, then an else-if chain: header boxes open another
	 * screen and finish this one, a paid-feature dialog intercepts some actions when
	 * ViewHelper.interval equals 1, and otherwise the fight, bust, wall, shout-out, delete and
	 * watch-list handlers run.
	 */
	public void onClick(View view) {
		if(view.getId() == R.id.btnBack){
			finish();
			return;
		}
		if(view.getId() == R.id.btnAllType || view.getId() == R.id.txtAll){
			// Tags are the strings "0" and "1" set in onCreate and selectNewsType, so tapping the
			// selected filter does nothing.
			if(findViewById(R.id.btnAllType).getTag().equals("1")) return;
			selectNewsType((Button)findViewById(R.id.btnAllType));
			loadNewsType(0);
		}
		if(view.getId() == R.id.btnActionType || view.getId() == R.id.txtAction){
			if(findViewById(R.id.btnActionType).getTag().equals("1")) return;
			selectNewsType((Button)findViewById(R.id.btnActionType));
			loadNewsType(3);
		}
		if(view.getId() == R.id.btnHitListType || view.getId() == R.id.txtHitList){
			if(findViewById(R.id.btnHitListType).getTag().equals("1")) return;
			selectNewsType((Button)findViewById(R.id.btnHitListType));
			loadNewsType(6);
		}
		if(view.getId() == R.id.btnLevelUpType || view.getId() == R.id.txtLevelUp){
			if(findViewById(R.id.btnLevelUpType).getTag().equals("1")) return;
			selectNewsType((Button)findViewById(R.id.btnLevelUpType));
			loadNewsType(2);
		}
		if(view.getId() == R.id.txtCash){
			Intent intent = new Intent(this, Bank.class);
			startActivity(intent);
			finish();
		} else if(view.getId() == R.id.EnergyBox) {
			Intent intent = new Intent(this, Godfather.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.StaminaBox) {
			Intent intent = new Intent(this, Godfather.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.HealthBox) {
			Intent intent = new Intent(this, Doctor.class);
			startActivity(intent);
			finish();
		}  else if (view.getId() == R.id.GangBox) {
			Intent intent = new Intent(this, Recruit.class);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.ExperienceBox) {
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);
			finish();
		}
		
		
		else if(((view.getId() == 2020) || 
					(view.getId() == 3030) || 
					(view.getId() == R.id.btnRape) || 
					(view.getId() == R.id.btnWall) || 
					(view.getId() == 8080)) && (ViewHelper.interval == 1) ){
				String message = getString(R.string.msg_paid_feature);
				AlertDialog.Builder builder =  
					new AlertDialog.Builder(this)  
					.setTitle(getString(R.string.dialog_title)) 
					.setMessage(message)
					.setPositiveButton(getString(R.string.txt_download), new NewsViewUrlClickListener(this)
	        	);  
				builder.setNegativeButton(getString(R.string.txt_cancel), null);
				builder.show();
			}
		
		else {
		if (view.getId() == 2020 || view.getId() == R.id.btnRape
				|| view.getId() == R.id.btnKidnap) {
			// The tag is read before the list check; targetId and targetName come from the entry's
			// initiator.
			com.app.model.Message message = (com.app.model.Message) view.getTag();
			if (newsList != null && newsList.size() != 0) {
				targetId = message.getInitiatorId();
				targetName = message.getInitiatorName();
				int viewId = view.getId();
				// Action codes sent to FightActions are fight back (2020) 4, btnRape 2 and btnKidnap 5.
				// Bust uses 1 further down.
				if (viewId == 2020)
					action = 4;
				else if (viewId == R.id.btnRape)
					action = 2;
				else if (viewId == R.id.btnKidnap)
					action = 5;
				else 
					action = 0;
				// A kidnap with no suicide attackers shows a blocking yes/no dialog and returns
				// without opening FightActions.
				if(action == 5) {
					if(GameState.profile.getSuicideAttackers() == 0) {
						String message2 = getString(R.string.no_suicider_exists_text);
						AlertDialog.Builder builder = new AlertDialog.Builder(this)  
						.setTitle(getString(R.string.dialog_title)) 
						.setMessage(message2)
						.setPositiveButton(getString(R.string.txt_yes), new NewsGodfatherClickListener(this));
						builder.setNegativeButton(getString(R.string.txt_no), 
		            		new NewsNoOpClickListener(this));
						builder.setCancelable(false);
						builder.show();  
						return;
						
					}
					
				}
				Intent intent =new Intent(this,FightActions.class);
				intent.putExtra("targetName", targetName);
				intent.putExtra("targetId", targetId);
				intent.putExtra("action", action);
				// Direct fight actions send a bounty of 0; only the bust path sends a fetched
				// amount, through openFightActions.
				intent.putExtra("bountyAmount", 0);
				intent.putExtra("fightFrom", "News");
				Bundle2 bundle = new Bundle2();
				bundle.setItems(hospitalizedList);
				Bundle2 bundle2 = new Bundle2();
				bundle2.setItems(deadList);
				intent.putExtra("hospitalizedList", bundle);
				intent.putExtra("deadList", bundle2);
				if (!AppState.isRegistered) {
					startActivityForResult(intent, 2001);
				}
				}
			
		}
		// Bust sets action 1 before starting the thread, so the action value is ready by the time
		// the fight screen is opened from the stored fields.
		if (view.getId() == 3030) {
			 com.app.model.Message message = (com.app.model.Message) view.getTag();
			 if (newsList != null && newsList.size() != 0) {
				targetId = message.getInitiatorId();
				targetName =  message.getInitiatorName();
			}
			 action = 1;
			 progressDialog = new ProgressDialog(this);
			 progressDialog.setMessage(getString(R.string.txt_loading_bountyamount) + "...");
			 progressDialog.setIndeterminate(true);
			 progressDialog.show();
			 Thread thread = new NewsRefreshThread(this);
			 thread.start();
		}
		if (view.getId() == R.id.btnWall) {
		   Intent intent = new Intent(this,MyWall.class);
		   startActivity(intent);
		}
		if (view.getId() == R.id.btnShoutOut) {
		   Intent intent = new Intent(this,ShoutOut.class);
		   startActivity(intent);
		}
		// Delete-all is ignored while the list is null or empty.
		if (view.getId() == R.id.btnDeleteAll && newsList != null && newsList.size() != 0) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.msg_loading) + "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			new NewsDeleteThread(this).start();
		}
		// Only targetId is set for a watch-list add; the result reaches the user through
		// actionResult and showWatchListResult.
		if (view.getId() == 8080) {
			   com.app.model.Message message = (com.app.model.Message) view.getTag();
			   if (newsList != null && newsList.size() != 0) {
				targetId = message.getInitiatorId();
				
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_adding) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				Thread thread = new NewsLoadThread(this);
				thread.start();
			}
		}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.news);
			try {
				RelativeLayout rtLayout = (RelativeLayout) findViewById(R.id.BG_Screen_News);
				rtLayout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception exc) {
				 // finish() does not stop this method; setup continues on a finishing activity.
				 finish();
			}
			// Registers this instance as the global news screen; onDestroy clears it only while it
			// still points here.
			AppState.news = this;
			TextView txtCash = (TextView) findViewById(R.id.txtCash);
			txtCash.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtTime = (TextView) findViewById(R.id.txtCashTime);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);
			
			txtTime = (TextView) findViewById(R.id.labelExperience);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);

			txtTime = (TextView) findViewById(R.id.txtExpPoints);
		    txtTime.setTypeface(com.app.state.Fonts.bodyFont);
			
		    txtTime = (TextView) findViewById(R.id.labelLevel);
		    txtTime.setTypeface(com.app.state.Fonts.titleFont);
			
		    txtTime = (TextView) findViewById(R.id.txtLevel);
		    txtTime.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtCurrentEnergy = (TextView) findViewById(R.id.txtCurrentEnergy);
			txtCurrentEnergy.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtCurrentHealth = (TextView) findViewById(R.id.txtCurrentHealth);
			txtCurrentHealth.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtCurrentStamina = (TextView) findViewById(R.id.txtCurrentStamina);
			txtCurrentStamina.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtGangSize = (TextView) findViewById(R.id.txtGangSize);
			txtGangSize.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtMaxEnergy = (TextView) findViewById(R.id.txtMaxEnergy);
			txtMaxEnergy.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtMaxHealth = (TextView) findViewById(R.id.txtMaxHealth);
			txtMaxHealth.setTypeface(com.app.state.Fonts.bodyFont);
			
			TextView txtMaxStamina = (TextView) findViewById(R.id.txtMaxStamina);
			txtMaxStamina.setTypeface(com.app.state.Fonts.bodyFont);
			
			txtTime = (TextView) findViewById(R.id.txtEnergyTime);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);
			
			txtTime = (TextView) findViewById(R.id.txtHealthTime);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);
			
			txtTime = (TextView) findViewById(R.id.txtStaminaTime);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);
		
			
			txtTime = (TextView) findViewById(R.id.labelGang);
			txtTime.setTypeface(com.app.state.Fonts.titleFont);
			
			txtTime = (TextView) findViewById(R.id.labelNews);
			txtTime.setTypeface(com.app.state.Fonts.bodyFont);
			
			
			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgressBar, this);
			
			// The energy, health and stamina boxes each get a quarter of the screen width and the
			// gang box the remainder. Example: width 1081 gives 270 each and 1081 - 810 = 271 for
			// the gang box.
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ScreenMetrics.width/4, ViewHelper.dpToPx(38, this));
			findViewById(R.id.EnergyBox).setLayoutParams(param2);
			param2 = new LinearLayout.LayoutParams(ScreenMetrics.width/4, ViewHelper.dpToPx(38, this));
			findViewById(R.id.HealthBox).setLayoutParams(param2);
			param2 = new LinearLayout.LayoutParams(ScreenMetrics.width/4, ViewHelper.dpToPx(38, this));
			findViewById(R.id.StaminaBox).setLayoutParams(param2);
			
			param2 = new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width/4) * 3), ViewHelper.dpToPx(38, this));
			findViewById(R.id.GangBox).setLayoutParams(param2);
			
			findViewById(R.id.btnDeleteAll).setOnClickListener(this);
			findViewById(R.id.btnBack).setOnClickListener(this);
			
			cashTimeView = (TextView)findViewById(R.id.txtCashTime);
			energyTimeView = (TextView)findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView)findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView)findViewById(R.id.txtStaminaTime);
			
			// Allocated before any worker thread starts, since deleteAllNews writes both slots
			// without checking.
			responseParts = new String[2];
			
			// The ticker starts before the profile check, so the early return below still leaves
			// it running until onPause or onDestroy.
			startRefreshThread();
			
	        if(GameState.profile == null){
	        	returnToStartGame();
	        	return;
	        }
	        
	        refreshStats();
	        
	        findViewById(R.id.btnAllType).setOnClickListener(this);
	        findViewById(R.id.btnActionType).setOnClickListener(this);
	        findViewById(R.id.btnTransactionType).setOnClickListener(this);
	        findViewById(R.id.btnHitListType).setOnClickListener(this);
	        findViewById(R.id.btnLevelUpType).setOnClickListener(this);
	        findViewById(R.id.txtAll).setOnClickListener(this);
	        findViewById(R.id.txtAction).setOnClickListener(this);
	        findViewById(R.id.txtTransaction).setOnClickListener(this);
	        findViewById(R.id.txtHitList).setOnClickListener(this);
	        findViewById(R.id.txtLevelUp).setOnClickListener(this);
	        
	        findViewById(R.id.btnAllType).setTag("0");
	        // The action filter starts selected, matching the type 3 list that fetchNews reloads
	        // from the store.
	        findViewById(R.id.btnActionType).setTag("1");
	        findViewById(R.id.btnTransactionType).setTag("0");
	        findViewById(R.id.btnHitListType).setTag("0");
	        findViewById(R.id.btnLevelUpType).setTag("0");
	        
			findViewById(R.id.txtCash).setOnClickListener(this);
			
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);			
			findViewById(R.id.ExperienceBox).setOnClickListener(this);	
	        

			
			ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
			ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
			
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
			
			ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.News_Body), "bg_body.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_News), "user_profile_area.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollNews), "slider_unround.png");
			
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this),
					15, ViewHelper.dpToPx(10, this), 0, 0);
		    ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), -1, ViewHelper.dpToPx(47, this), -1, -1, 0, 0, 0);
		    View btnBack = findViewById(R.id.btnBack);
			RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
			btnParam.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
			btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnBack.setLayoutParams(btnParam);
		    
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);		
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);	
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
			
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_News), -1, ViewHelper.dpToPx(28, this), -1, -1, 0, 0);
			
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtCurrentEnergy));
			ViewHelper.setThemeTextColor(this,(TextView) findViewById(R.id.txtMaxEnergy));
			ViewHelper.setThemeTextColor(this,(TextView) findViewById(R.id.txtEnergyTime));
			
			ViewHelper.setThemeTextColor(this,(TextView) findViewById(R.id.txtCurrentHealth));
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtMaxHealth));
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtHealthTime));
			
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtCurrentStamina));
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtMaxStamina));
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtStaminaTime));
			
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtGangSize));
			ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.labelGang));

	         // The dialog is stored in the field so the show methods can dismiss it once the fetch
	         // thread's result is displayed.
	         progressDialog = new ProgressDialog(this);
			 progressDialog.setMessage(getString(R.string.msg_load_news) + "...");
			 progressDialog.setIndeterminate(true);
			 progressDialog.show();
			 Thread thread = new NewsFetchThread(this);
			 thread.start();
		} catch(Exception exception){
			android.util.Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}
	
	@Override
	protected void onDestroy() {
		// A thread started before onCreate finished early has had no onPause to stop it.
		if (refreshThread != null) {
			refreshThread.interrupt();
			refreshThread = null;
		}
		ViewHelper.recycleViewTree(findViewById(R.id.Root_News));
		// A newer News instance registered in AppState.news is left in place.
		if(AppState.news == this) AppState.news = null;
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
		// Back cancels the timer and marks the screen for reload before finishing; the event still
		// goes on to super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Wrapped because refreshTimer may be null; the resulting exception is ignored and the
			// field is nulled either way.
			try{
				this.refreshTimer.cancel();
			} catch(Exception exception){}
			this.refreshTimer = null;
			this.reloadOnRestart = true;
			this.exiting = true;
			finish();
		}
		
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	@Override
	public void onPause(){
		// Interrupting only asks the ticker to stop; nulling the field lets onResume start a new
		// one.
		if(this.refreshThread != null){
			this.refreshThread.interrupt();
			this.refreshThread = null;
		}
		
		this.paused = true;
		super.onPause();
	}
	
	@Override
	public void onRestart(){
		// onStop always sets the flag, so each restart after a stop redraws the stats once.
		if(this.reloadOnRestart){
			refreshStats();
			this.reloadOnRestart = false;
		}
		
		super.onRestart();
	}
	
	@Override
	public void onResume(){
		// Work runs only on a resume that follows onPause. A non-empty package name from
		// findLauncherPackage sends the player to ReportErr and finishes this screen; otherwise
		// the ticker restarts and the stats are redrawn.
		if(this.paused){
			String badPackageName = ViewHelper.findLauncherPackage(this);
			if(badPackageName != null && ! badPackageName.equals("")){
				Intent errorIntent = new Intent(this,ReportErr.class);
				errorIntent.putExtra("packageName", badPackageName);
				startActivity(errorIntent);
				finish();
				this.reloadOnRestart = false;
			}
			else {
				startRefreshThread();
				refreshStats();
			}
			
			this.paused = false;
		}
		super.onResume();
	}
	
	@Override
    public void onStop(){
		// Any stop marks the stats for redrawing on the next onRestart.
		this.reloadOnRestart = true;
		super.onStop();
	}
	
}
