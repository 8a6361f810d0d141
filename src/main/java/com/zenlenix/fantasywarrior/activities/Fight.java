/*
 * Shows the opponents the player can fight, as a list and as markers on a map, under a top bar
 * with the player's cash, energy, health, stamina, gang size, level and experience from
 * GameState.profile. onCreate builds and styles the screen, fills the top bar, shows a progress
 * dialog and starts FightPostThread. The static helpers take the activity as an argument:
 * loadFights asks the server for opponents and keeps those with coordinates apart, showFights
 * dismisses the dialog and adds the list or an error, and buildMap places the markers. Map buttons
 * and list rows pass a target to startFightActivity, which opens FightActions under request code
 * 2002; onActivityResult then either reloads after a level-up or keeps the hospitalized and dead
 * lists that come back.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Bundle2;
import com.app.model.CharacterStats;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.FighterListView;
import com.zenlenix.fantasywarrior.rows.InfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class Fight extends MapActivity implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Index into fightersWithLocation that the map's punch, hitlist and fight buttons read. It is
	 * static, so its value is shared by every instance of this activity.
	 */
	static int selectedFighter;
	/**
	 * Text for the dialog that showFights opens when no fighters can be listed. loadFights sets it
	 * on every path that leaves no usable list.
	 */
	String errorMessage;
	/**
	 * Gang level saved just before FightActions is launched. onActivityResult compares the level
	 * against it to detect a level-up.
	 */
	private int levelBeforeFight;
	MapView mapView;
	MapController mapController;
	GeoPoint point;
	FightMapOverlay fightOverlay;
	List mapOverlays;
	Drawable markerIcon;
	RelativeLayout fightRow;
	RelativeLayout mapViewLayout;
	/**
	 * Filled by buildMap with one point per entry of fightersWithLocation, in the same order. An
	 * index into this list therefore names the same fighter in fightersWithLocation.
	 */
	List geoPoints;
	private Timer timer;
	TextView cashTimeText;
	TextView energyTimeText;
	TextView healthTimeText;
	TextView staminaTimeText;
	private ProgressBar levelProgress;
	private Button mapViewButton;
	private Button listViewButton;
	ProgressDialog loadingDialog;
	/**
	 * The full parsed fight list, or null while loading or after a failed load.
	 * fightersWithLocation is the subset with nonzero latitude and longitude, and stays null when
	 * the list is missing or empty.
	 */
	List fighters;
	List fightersWithLocation;
	/**
	 * Both ids default to 0 and are replaced from the launching intent's extras in onCreate.
	 * loadFights sends them to the server.
	 */
	int nationId=0;
	int taskId=0;
	/**
	 * Set by loadFights once the server response parses, even if the list is empty. showFights
	 * requires it before it builds the list view.
	 */
	boolean loaded=false;
	/**
	 * Hospitalized and dead entries carried into each FightActions launch and replaced by the
	 * lists it returns. A level-up reload resets both to empty.
	 */
	private List hospitalizedList = new ArrayList();
	private List deadList = new ArrayList();
	/**
	 * paused is set in onPause and cleared in onResume. needsRefresh is set in onStop and in the
	 * back-key path, and onRestart clears it after redrawing the stats. finishing is set only when
	 * the back key closes the screen.
	 */
	boolean paused = false;
	boolean needsRefresh = false;
	boolean finishing = false;
	/**
	 * Both handlers are created while the activity is constructed, so both are bound to the looper
	 * of that thread, the main thread. Code posted to either one runs there.
	 */
	final Handler uiHandler = new Handler();
	final Handler workHandler = new Handler();
	private Thread loaderThread = null;
	/**
	 * Each runnable is built once per activity and holds a reference to it.
	 */
	final Runnable statsRunnable = new FightRefreshRunnable(this);
	final Runnable mapRunnable = new FightUpdateRunnable(this);
	final Runnable listRunnable = new FightSyncRunnable(this);   
	
	/**
	 * At most one loader thread runs at a time. onPause interrupts the thread and clears the
	 * field, so a later startLoader call from onResume starts a fresh one.
	 */
	private void startLoader(){
		if (loaderThread == null){
			loaderThread = new Thread(new FightLoaderRunnable(this));
			loaderThread.start();
		}
	}
	
	/**
	 * Expects GameUtils.getTimerLabels to return cash, energy, health and stamina labels in that
	 * order. Any exception, such as a shorter array, is swallowed, and labels not yet set keep
	 * their previous text.
	 */
	static void updateTimers(Fight fight){
		try{
			String[] timerTexts = GameUtils.getTimerLabels();
			fight.cashTimeText.setText(timerTexts[0]);
			fight.energyTimeText.setText(timerTexts[1]);
			fight.healthTimeText.setText(timerTexts[2]);
			fight.staminaTimeText.setText(timerTexts[3]);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * index refers to fightersWithLocation, the same order as the map markers. If the index is out
	 * of range, the error is logged and the row stays visible with whatever text it had before.
	 */
	static void showFightRow(Fight fight, int index){
		fight.fightRow = (RelativeLayout) fight.findViewById(R.id.FightRow);
		fight.fightRow.setVisibility(View.VISIBLE);
		try{
			String name = ((CharacterStats) fight.fightersWithLocation.get(index)).getName();
			int level = ((CharacterStats) fight.fightersWithLocation.get(index)).getGangLevel();
			int gangSize = ((CharacterStats) fight.fightersWithLocation.get(index)).getGangSize();
			((TextView) fight.findViewById(R.id.txtGangName)).setText(name);
			((TextView) fight.findViewById(R.id.txtLevel_Map)).setText(level + "");
			((TextView) fight.findViewById(R.id.txtGangCount)).setText(gangSize + "");
		}catch(IndexOutOfBoundsException e){
			Log.e("fightersList_Map: ", e.getMessage());
		}
	}
	
	/**
	 * action is 1 for adding to the hitlist, 2 for punch and 3 for fight. Only action 1 carries
	 * the "page" extra, and only the hitlist call sites pass a nonzero bountyAmount.
	 */
	private void startFightActivity(final String targetName,final long  targetId, final int targetAvatarId, byte action,double bountyAmount){
		
		Intent intent = new Intent(this, FightActions.class);
		intent.putExtra("targetName", targetName);
		intent.putExtra("targetId", targetId);
		intent.putExtra("action", action);
		intent.putExtra("bountyAmount", bountyAmount);
		intent.putExtra("fightFrom", "Fight");
		intent.putExtra("targetAvatarId", targetAvatarId);
		if(action==1){
			intent.putExtra("page", "fightpage");
		}

		// The two lists are wrapped in Bundle2 objects so they can travel as intent extras.
		// FightActions returns them in the same form, and onActivityResult reads them back.
		Bundle2 hospitalizedListBundle = new  Bundle2();
		hospitalizedListBundle.setItems(hospitalizedList);
		
		Bundle2 deadListBundle = new  Bundle2();
		deadListBundle.setItems(deadList);
		
		intent.putExtra("hospitalizedList", hospitalizedListBundle);
		intent.putExtra("deadList", deadListBundle);

		
		// The launch is skipped while AppState.isRegistered is true. onActivityResult clears that
		// flag for request code 2002.
		if(!AppState.isRegistered){

			// The level is saved immediately before launching so that onActivityResult can tell
			// whether the fight raised it.
			levelBeforeFight=GameState.profile.getGangLevel();
			startActivityForResult(intent, 2002);
		
		}
	}

	/**
	 * Opens StartGame and closes both this screen and the dashboard. This expects
	 * AppState.dashBoard to be set, because this activity is already finishing when that call
	 * runs.
	 */
	private void returnToStartGame(){
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}
	
	/**
	 * GameUtils.getCounters is read as energy, health and stamina, in that order. Failures are
	 * swallowed, so the labels keep their previous values.
	 */
	static void updateCurrentStats(Fight fight){
		try{
			int[] currentStats = GameUtils.getCounters();
			((TextView) fight.findViewById(R.id.txtCurrentEnergy)).setText(currentStats[0] + "");
			((TextView) fight.findViewById(R.id.txtCurrentHealth)).setText(currentStats[1] + "");
			((TextView) fight.findViewById(R.id.txtCurrentStamina)).setText(currentStats[2] + "");
		}catch(Exception e){
			
		}
	}
	
	// Fills the top bar with the player's stats
	private void refreshStats(){
		// Without a profile there is nothing to show, so control returns to the start screen
		// instead.
		if (GameState.profile == null){
			returnToStartGame();
		} else{
			try{
				
		// Any "$" in the formatted amount is removed, because the top bar shows the number on its
		// own.
		String money = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) findViewById(R.id.txtCash)).setText(money.replace("$", ""));
		((TextView) findViewById(R.id.txtLevel)).setText("0");
		
		((TextView) findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
		((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
		((TextView) findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
		((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
		((TextView) findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
		((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
		((TextView) findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize()+ "");
		((TextView) findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel() + "");
		((TextView) findViewById(R.id.txtAttack)).setText(GameState.profile.getAttackStrength() + "");
		((TextView) findViewById(R.id.txtDefence)).setText(GameState.profile.getDefenseStrength() + "");
		
		// The bar's range is the experience needed for the current level, and the label repeats
		// it. For example, 40 of 100 fills 40 percent of the bar and reads "(40/100)".
		levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
		levelProgress.setMax(GameState.profile.getLevelMaxExp());
		levelProgress.setProgress (GameState.profile.getLevelExp());
		 
		 ((TextView)findViewById(R.id.txtExpPoints)).setText("("+GameState.profile.getLevelExp()+"/"
		 +GameState.profile.getLevelMaxExp()+")");
		 
			}catch (Exception error){
				// Any failure while filling the bar leaves the fields set so far and shows a
				// generic loading-failure dialog.
				ViewHelper.showErrorDialog(Fight.this, getString(R.string.msg_loading_failure));

				
			}
		}
	}
	
	/**
	 * The dismiss is guarded because the dialog may already be gone, for example if the window was
	 * closed.
	 */
	static void showFights(Fight fight){
		try{
			if (fight.loadingDialog != null){
				fight.loadingDialog.dismiss();
			}
		}catch(Exception e){
			
		}
		// The cash, energy, health and stamina labels are refreshed from the profile here. This
		// step reads GameState.profile without a null check.
		String money = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) fight.findViewById(R.id.txtCash)).setText(money.replace("$", ""));
		((TextView) fight.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
		((TextView) fight.findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
		((TextView) fight.findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
		// A list is added only after a successful parse that returned at least one fighter. A
		// failed request, a parse error or an empty list all lead to the dialog that shows
		// errorMessage.
		if (fight.loaded && fight.fighters != null && fight.fighters.size() != 0){
			FighterListView fightListView = new FighterListView(fight, fight.fighters);
			((LinearLayout) fight.findViewById(R.id.Fight_List)).addView(fightListView,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		} else{
			// FightExitListener handles the OK button, so this dialog is the path taken when there
			// is nothing to fight.
			new AlertDialog.Builder(fight).setTitle(fight.getString(R.string.dialog_title)).setMessage(fight.errorMessage)
					.setPositiveButton(fight.getString(R.string.txt_ok), new FightExitListener(fight)).show();
		}
	}
	
	/**
	 * Must run after loadFights, because it reads fightersWithLocation. That list can be null
	 * here, in which case the map gets no markers.
	 */
	static void buildMap(Fight fight){
		fight.mapViewLayout = (RelativeLayout) fight.findViewById(R.id.Map_View);
		fight.mapView = (MapView) fight.findViewById(R.id.mapView);
		fight.markerIcon = fight.getResources().getDrawable(R.drawable.smallpress);
		fight.findViewById(R.id.btnPunch).setOnClickListener(fight);
		fight.findViewById(R.id.btnAddToHitlist).setOnClickListener(fight);
		fight.findViewById(R.id.btnFight).setOnClickListener(fight);
		fight.mapView.setBuiltInZoomControls(true);
		fight.mapView.displayZoomControls(true);
		fight.mapController = fight.mapView.getController();
		fight.geoPoints = new ArrayList();
		if (fight.fightersWithLocation != null){
			for (int i = 0; i < fight.fightersWithLocation.size(); i++){
				// Coordinates are stored in microdegrees
				fight.point = new GeoPoint((int) (((CharacterStats) fight.fightersWithLocation.get(i)).getLatitude() * 1E06),
						(int) (((CharacterStats) fight.fightersWithLocation.get(i)).getLongitude() * 1E06));
				fight.geoPoints.add(fight.point);
			}
		}
		FightMarkerOverlay touchOverlay = new FightMarkerOverlay(fight);
		// Clearing the overlays first means a rebuild replaces the old overlays instead of
		// stacking a second set on top.
		fight.mapOverlays = fight.mapView.getOverlays();
		fight.mapOverlays.clear();
		fight.mapOverlays.add(touchOverlay);
		fight.mapView.setBuiltInZoomControls(true);
		fight.fightOverlay = new FightMapOverlay(fight, fight.markerIcon);
		// Items are added in geoPoints order, so marker i corresponds to fightersWithLocation
		// entry i. Each item has an empty title and an empty snippet.
		for (int i = 0; i < fight.geoPoints.size(); i++){
			OverlayItem item = new OverlayItem((GeoPoint) fight.geoPoints.get(i), "", "");
			fight.fightOverlay.addItem(item);
			fight.mapOverlays.add(fight.fightOverlay);
		}
		// The map centers on the middle point of the list, by index. With 5 points it uses index
		// 2, with 4 points index 2, and with 1 point index 0. With no points only the zoom is set.
		fight.mapController.setZoom(3);
		if (fight.geoPoints != null && fight.geoPoints.size() != 0){
			fight.mapController.setCenter((GeoPoint) fight.geoPoints.get(fight.geoPoints.size() / 2));
		}
		fight.mapView.invalidate();
	}
	
	/**
	 * Clears both lists first, so results from an earlier load cannot survive a failed request.
	 */
	static void loadFights(Fight fight){
		fight.fighters = null;
		fight.fightersWithLocation = null;
		String response = "";
		// The request sends the player's gang id together with taskId and nationId from the
		// intent. If it throws AppException, response stays "" and parsing is skipped.
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("taskId", fight.taskId + "");
			params.put("fighterArmyId", fight.nationId + "");
			response = ServerConnection.sendDefaultRequest("getFights.aspx", params);
		}catch(AppException e){
			fight.errorMessage = fight.getString(R.string.msg_loading_failure);
		}
		if (!response.equals("")){
			try{
				fight.fighters = ResponseParser.parseGetFights(response);
				fight.loaded = true;
				// A fighter is kept for the map only if both coordinates are nonzero. For example,
				// (0.0, 12.3) is dropped, while (48.1, 11.6) is kept.
				if (fight.fighters != null && fight.fighters.size() != 0){
					// Only fighters with a known location are shown on the map
					fight.fightersWithLocation = new ArrayList();
					for (int i = 0; i < fight.fighters.size(); i++){
						if (((CharacterStats) fight.fighters.get(i)).getLatitude() != 0.0
								&& ((CharacterStats) fight.fighters.get(i)).getLongitude() != 0.0){
							fight.fightersWithLocation.add((CharacterStats) fight.fighters.get(i));
						}
					}
					return;
				}
				// When the parse succeeds but the list is empty, the profile's description text
				// becomes the message shown to the player.
				fight.errorMessage = GameState.profile.getDescription();
				return;
			}catch(AppException e){
				
			}
		}
		// This is reached when the request failed, the response was empty or parsing threw.
		fight.errorMessage = fight.getString(R.string.msg_loading_failure);
	}
	
	/**
	 * MapActivity requires this method. This screen draws markers only and no route.
	 */
	protected boolean isRouteDisplayed(){
		return false;
	}
	
	// Reloads the fight list when the player levelled up in the fight
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag is cleared for every result of request 2002, including cancellations, so the
		// next startFightActivity call can launch again.
		if (requestCode==2002) {
			AppState.isRegistered=false;
		}
		try{
		
			if (resultCode == RESULT_OK && requestCode == 2002) {
				// A higher level outside the paused mode triggers a full reload: the lists are
				// reset, the rows are removed and FightUpdateThread runs behind a new progress
				// dialog.
				if((GameState.profile.getGangLevel()>levelBeforeFight) && !AppState.isPaused)
				{

					hospitalizedList = new ArrayList();
					deadList = new ArrayList();
					
					((LinearLayout)findViewById(R.id.Fight_List)).removeAllViews();
					findViewById(R.id.Fight_List).postInvalidate();
					findViewById(R.id.Fight_List).refreshDrawableState();
					
					loadingDialog = new ProgressDialog(this);
					loadingDialog.setMessage(getString(R.string.msg_load_fight)+ "...");
					loadingDialog.setIndeterminate(true);
					loadingDialog.show();
					FightUpdateThread thread = new FightUpdateThread(this);
					thread.start();	
				}
				else
				{
					// Otherwise the lists come from the returned intent. Missing data or extras
					// throw inside the try, and the old lists are kept.
					Bundle2 hospitalizedListBundle= (Bundle2)data.getSerializableExtra("hospitalizedList");
					Bundle2 deadListBundle=(Bundle2)data.getSerializableExtra("deadList");

					hospitalizedList=hospitalizedListBundle.getItems();
					deadList=deadListBundle.getItems();
				}
				
			}
		}catch(Exception e)
		{
			
		}
	       
		
	}
	
	/**
	 * While AppState.isPaused is set, every click is ignored except at AppState.index 13. There,
	 * only the view tagged with the very same first fighter object is accepted, and accepting it
	 * also hides the pointing arrow.
	 */
	@Override
	public void onClick(View v) {
		if (AppState.isPaused){
			if (AppState.index == 13){
				final CharacterStats firstFighter = (CharacterStats) fighters.get(0);
			
				try {
					if (firstFighter == v.getTag()){
						findViewById(R.id.ArrowDoFight).clearAnimation();
						findViewById(R.id.ArrowDoFight).setVisibility(View.GONE);
					} else{
						return;
					}
				} catch (Exception er){
					return;
				}
			} else{
				return;
			}
		}
		if (v.getId() == R.id.btnBack){
				finish();
			
		} else if (v.getId() == R.id.btnMapView){
			
			// The map opens only after a load has produced fighters. If none of them has
			// coordinates, the map is still shown along with a message that there are no markers.
			if( fightersWithLocation !=null)
			{	mapViewButton.setBackgroundResource(R.drawable.map_button_pressed);
				listViewButton.setBackgroundResource(R.drawable.list_button_up);
				mapViewLayout.setVisibility(View.VISIBLE);
			
				if(fightersWithLocation.size() == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_nomarker)).setPositiveButton(getString(R.string.txt_ok),null).show();
				}
			}
			
		} else if (v.getId() == R.id.btnList){
			// mapViewLayout is assigned only in buildMap. Before that, this block throws after the
			// button backgrounds have already changed, and the catch ignores it.
			try{
			mapViewButton.setBackgroundResource(R.drawable.map_button_up);
			listViewButton.setBackgroundResource(R.drawable.list_button_pressed);
			mapViewLayout.setVisibility(View.GONE);
			fightRow.setVisibility(View.GONE);
			}catch(Exception er){
				
			}
			
		} else if (v.getId() == R.id.btnclose_fightRow){
			fightRow.setVisibility(View.GONE);
		} else if (v.getId() != R.id.AnimationPanel && v.getId() >= 1000 && v.getId() != R.id.mapView){
				
			// This branch is reached by every id except the animation panel and the map that is at
			// least 1000. That covers the generated resource ids as well as the row ids 1010 to
			// 1030.
			if (v.getId() == R.id.btnPunch){
				// Map actions take their target from selectedFighter and their avatar from the
				// report. List rows instead take both from the tagged fighter and use getAvatarId.
				startFightActivity(((CharacterStats) fightersWithLocation.get(selectedFighter)).getName(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getGangId(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getReport().getId(), (byte) 2, 0.0);
			}
			else if (v.getId() == R.id.btnAddToHitlist)	{
				// The hitlist action passes the map fighter's cash field as the bounty amount.
				startFightActivity(((CharacterStats) fightersWithLocation.get(selectedFighter)).getName(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getGangId(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getReport().getId(), (byte) 1, 
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getCash());

			}
			else if (v.getId() == R.id.btnFight)
			{
				startFightActivity(((CharacterStats) fightersWithLocation.get(selectedFighter)).getName(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getGangId(),
						((CharacterStats) fightersWithLocation.get(selectedFighter)).getReport().getId(), (byte) 3, 0.0);

			}
			else if (v.getId() == R.id.txtCash)
			{
				// Each shortcut below opens another screen and finishes this one, so returning
				// later creates a new Fight screen.
				Intent intent = new Intent(this, Bank.class);
				startActivity(intent);
				finish();
			}
			else if (v.getId() == R.id.EnergyBox)
			{
				Intent intent = new Intent(this, Godfather.class);
				startActivity(intent);
				finish();
				
			}
			else if (v.getId() == R.id.StaminaBox)
			{
				Intent intent = new Intent(this, Godfather.class);
				startActivity(intent);
				finish();
				
			}
			else if (v.getId() == R.id.HealthBox)
			{
				Intent intent = new Intent(this, Doctor.class);
				startActivity(intent);
				finish();
			}	
			
			else if (v.getId() == R.id.GangBox)
			{
					Intent intent = new Intent(this, Recruit.class);
					startActivity(intent);
					finish();			
			}
			
			else if (v.getId() == R.id.ExperienceBox)
			{
				   // The current profile is passed to the dialog under the "gang" extra.
				   Intent intent = new Intent(this, GangInfoDialog.class);
				   intent.putExtra("gang",GameState.profile);
				   startActivityForResult(intent, 1901);
				   finish();
			}
			else
			{
				// Buttons of the fight list rows carry their fighter as tag
				final CharacterStats fighter = (CharacterStats) v.getTag();
				// Only views whose tag is a CharacterStats can reach this point safely, because
				// the cast and the getters run before the id is checked.
				final long targetId = fighter.getGangId(); 
				final int targetAvatarId = fighter.getAvatarId();
				final String targetPlayerName = fighter.getName();

				// Row ids map to actions: 1010 adds to the hitlist with the bounty amount that the
				// fighter's cash field holds, 1020 punches, 1030 fights. Any other id does nothing.
				switch(v.getId())
				{
					case 1010:
						startFightActivity(targetPlayerName,targetId, targetAvatarId, (byte) 1, 
								fighter.getCash());
						break;
					case 1020:
						startFightActivity(targetPlayerName,targetId, targetAvatarId, (byte) 2, 0.0);
						break;				
					case 1030:
						startFightActivity(targetPlayerName,targetId, targetAvatarId, (byte) 3, 0.0);
						break;				
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		// Any exception escaping the setup below is logged and turned into a loading-failure
		// dialog. The screen is not closed in that case.
		try{
		super.onCreate(savedInstanceState);
		LayoutFactory.getLayout();
	  	setContentView(R.layout.fight);

	  	// Fit the background to the screen size
	  	try {
		  	((RelativeLayout)findViewById(R.id.BG_Screen_Fight)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));	  		
	  	} catch (Exception err) {
	  		finish();
	  	}

		// If there are no extras, the exception is swallowed and both ids stay 0.
		Bundle extras = getIntent().getExtras();
		try{
		nationId = extras.getInt("nationId");
		taskId = extras.getInt("taskId");
		}catch(Exception er){
			
		}
		// The running instance is published through AppState.fight, so code elsewhere can reach
		// it.
		AppState.fight = this;
		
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
		 ((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
		 ((TextView)findViewById(R.id.labelFight)).setTypeface(Fonts.bodyFont);
		 ((TextView)findViewById(R.id.lblAttack)).setTypeface(Fonts.titleFont);
		 ((TextView)findViewById(R.id.txtAttack)).setTypeface(Fonts.titleFont);
		 ((TextView)findViewById(R.id.lblDefence)).setTypeface(Fonts.titleFont);
		 ((TextView)findViewById(R.id.txtDefence)).setTypeface(Fonts.titleFont);
		 ((TextView)findViewById(R.id.txtFighter1)).setTypeface(Fonts.bodyFont);	
		 ((TextView)findViewById(R.id.txtFighter2)).setTypeface(Fonts.bodyFont);
		 
		 levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
		 ViewHelper.styleProgressBar(levelProgress, this);
		 // The energy, health and stamina boxes each take a quarter of the screen width, and the
		 // gang box takes the rest. For example, a width of 1079 gives 269 three times and 1079 -
		 // 807 = 272 for the gang box.
		 int boxHeight = ViewHelper.dpToPx(38, this);
		 findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, boxHeight));
		 findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, boxHeight));
		 findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, boxHeight));
		 findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width / 4)) * 3, boxHeight));
		 
		 mapViewButton = (Button)findViewById(R.id.btnMapView);
		 mapViewButton.setOnClickListener(this);
		 listViewButton = (Button)findViewById(R.id.btnList);
		 listViewButton.setOnClickListener(this);
		 findViewById(R.id.btnBack).setOnClickListener(this);
		 findViewById(R.id.btnclose_fightRow).setOnClickListener(this);
		 findViewById(R.id.AnimationPanel).setOnClickListener(this);
		 findViewById(R.id.txtCash).setOnClickListener(this);
		 findViewById(R.id.EnergyBox).setOnClickListener(this);
		 findViewById(R.id.StaminaBox).setOnClickListener(this);
		 findViewById(R.id.HealthBox).setOnClickListener(this);
		 findViewById(R.id.GangBox).setOnClickListener(this);
		 findViewById(R.id.ExperienceBox).setOnClickListener(this);
		  		  		
		 cashTimeText = (TextView)findViewById(R.id.txtCashTime);
		 energyTimeText = (TextView)findViewById(R.id.txtEnergyTime);
		 healthTimeText = (TextView)findViewById(R.id.txtHealthTime);
		 staminaTimeText = (TextView)findViewById(R.id.txtStaminaTime);
		 fightRow = (RelativeLayout)findViewById(R.id.FightRow);
		 // The loader starts before the profile check, so it also runs on the path that returns to
		 // StartGame.
		 startLoader();

		 if (GameState.profile == null){
			 returnToStartGame();
		 } else{

			 this.refreshStats();
			 // The dialog stays up until showFights dismisses it, or until onActivityResult
			 // replaces it with a new one.
			 loadingDialog = new ProgressDialog(this);
			 loadingDialog.setMessage(getString(R.string.msg_load_fight)+ "...");
			 loadingDialog.setIndeterminate(true);
			 loadingDialog.show();
				
			 FightPostThread thread = new FightPostThread(this);
			 thread.start();
			
			 // In the paused mode, an info dialog about fights opens on top of the loading dialog.
			 if (AppState.isPaused) new InfoDialog(this, getString(R.string.msg_fight_info) ,getString(R.string.txt_fights_h)).show();	   	
	   	 
	 		// Background images
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
	 		ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
	 		
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.Fight_Body), "bg_body.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Fight), "user_profile_area.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgAttack), "attack_icon.png");
	 		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgDefence), "defence_icon.png");
	 		
	 		// Sizes scaled to the screen density
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this), 
	 				15, ViewHelper.dpToPx(10, this), 0, 0);
	 		ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), LinearLayout.LayoutParams.FILL_PARENT, 
	 				ViewHelper.dpToPx(47, this), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0, 0);
	 		View btnBack = findViewById(R.id.btnBack);
	 		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
	 		params.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
	 		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	 		params.addRule(RelativeLayout.CENTER_VERTICAL);
	 		btnBack.setLayoutParams(params);
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this), 
	 				ViewHelper.dpToPx(36, this), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0);
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this), 
	 				ViewHelper.dpToPx(33, this), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0);
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this), 
	 				ViewHelper.dpToPx(33, this), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0);
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this), 
	 				ViewHelper.dpToPx(36, this), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0);
	 		ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Fight), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, this),
	 				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0);
	 		ViewHelper.setLinearLayoutParams(findViewById(R.id.imgAttack), ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(26, this), 
	 				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0, 0);
	 		ViewHelper.setLinearLayoutParams(findViewById(R.id.imgDefence), ViewHelper.dpToPx(23, this), ViewHelper.dpToPx(20, this), 
	 				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0, 0, 0);
	 				 		
	 		// Text colours of the top bar
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtCurrentEnergy));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtMaxEnergy));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtEnergyTime));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtCurrentHealth));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtMaxHealth));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtHealthTime));

	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtCurrentStamina));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtMaxStamina));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtStaminaTime));
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.txtGangSize));
	 		
	 		ViewHelper.setThemeTextColor(this, (TextView)findViewById(R.id.labelGang));
		 }
	   	
		}catch(Exception e){

			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(Fight.this, getString(R.string.msg_loading_failure));

			
		}
 
	}
	
	@Override
	protected void onDestroy(){
	 	// Views are recycled before super.onDestroy. System.gc only asks the runtime to collect
	 	// and does not wait for it.
	 	ViewHelper.recycleViewTree(findViewById(R.id.Root_Fight));
	 	System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
	    // In the paused mode, the back key opens a confirmation dialog and is consumed. Otherwise
	    // the timer is cancelled, with a missing timer ignored, and the screen finishes.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
			if (AppState.isPaused){
				new ConfirmDialog(this, 6).show();
				return result;
			}
			try {
				timer.cancel();				
			} catch (Exception err){
				
			}
			timer = null;
			needsRefresh = true;
			
			finishing = true;
			finish();
	    }

	    // Every other key, and the back key after finish, still goes to the default handling.
	    result = super.onKeyDown(keyCode, event);
	    return result;
	}

	@Override
	public void onPause(){
		paused = true;
		// Interrupting the loader only signals it. Clearing the field lets startLoader create a
		// new thread on resume.
		if (loaderThread != null){
			loaderThread.interrupt();
			loaderThread = null;
		}
		super.onPause();
	}
	
	@Override
	public void onRestart(){
		// onStop sets needsRefresh, so coming back to this screen redraws the top bar once.
		if (needsRefresh){
			this.refreshStats();
			needsRefresh = false;
		}
		super.onRestart();
	}
	
	@Override
	public void onResume(){
		// Runs only when coming back from onPause. If findLauncherPackage returns null or "", the
		// loader restarts and the stats are redrawn. Otherwise ReportErr opens with that package
		// name and this screen closes.
		if (paused){
			String packageName = ViewHelper.findLauncherPackage(this);
			String pck = packageName;
			if (pck == null || pck.equals("")){
				startLoader();
				this.refreshStats();
	   	   	} else {
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				needsRefresh = false;
	   	   	}
			paused = false;
		}
		// A completed stage takes precedence over this screen: NationsMap opens with "forMission"
		// set, and this screen finishes.
		if(GameState.stageCompletion!=null){
			if(GameState.stageCompletion.isStageCompleted()){
				Intent i=new Intent(this,NationsMap.class);
				i.putExtra("forMission",true);
				startActivity(i);
				finish();
				}
			}
		super.onResume();
	}
	
	@Override
	public void onStop(){
		needsRefresh = true;
		super.onStop();
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touching the map hides the fighter detail row. Returning true marks every touch as
		// handled, so the view's own touch handling does not run for it.
		if(view.getId()== R.id.mapView)
			fightRow.setVisibility(View.GONE);
		return true;
	}

}
