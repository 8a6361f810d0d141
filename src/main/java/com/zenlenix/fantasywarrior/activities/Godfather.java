/*
 * Runs a game screen where the player spends respect points on server offers and promotional
 * items, then mirrors each confirmed purchase into the shared GameState. onCreate lays out and
 * styles the screen, starts a background thread and a posting thread, and shows a progress dialog.
 * The static helpers take the activity and work on its fields, so their order matters:
 * loadGodfatherPage fills itemsByName before showGodfatherPage reads it, and availOffer or
 * changeGangName sets resultStatus (and, through applyOffer, offerType) before showOfferResult
 * reads them. onClick checks stat caps and the respect balance before any request, and the
 * lifecycle methods use the paused and needsRefresh flags to decide when to reload or redraw.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.app.error.AppException;
import com.app.model.ProgressRecord;
import com.app.model.Session;
import com.app.model.Transaction;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.TimerState;
import com.app.state.Tier;
import com.flurry.android.FlurryAgent;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.GodfatherListView;
import com.zenlenix.fantasywarrior.rows.OffersListView;
import com.zenlenix.fantasywarrior.rows.PromoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class Godfather extends Activity implements View.OnClickListener
{
 /**
  * Id of the last offer applied by applyOffer. showOfferResult uses it to pick the success message
  * and the views to update. It stays 0 until an offer is applied.
  */
 int offerType=0;
 
 /**
  * Cancelled on the back key inside a try, so a null timer there is ignored; clearOfferTimer and
  * the back key both drop the reference.
  */
 Timer offerTimer;
 /**
  * Drawn by showWeaponImage as the weapon image background; it stays null until something assigns
  * it.
  */
 Drawable weaponDrawable=null;

 /**
  * Assigned in onCreate. updateTimerTexts fills them in the order cash, energy, health, stamina,
  * matching the indexes of GameUtils.getTimerLabels.
  */
 TextView cashTimeText;
 TextView energyTimeText;
 TextView healthTimeText;
 TextView staminaTimeText;
 
 /**
  * Set by onPause and cleared by onResume, so the reload in onResume runs only after a real pause
  * and not on the first resume after onCreate.
  */
 boolean paused=false;
 /**
  * Set by onStop, by the back key and by markNeedsRefresh, and cleared by onRestart after it
  * redraws the stats.
  */
 boolean needsRefresh=false;
 
 /**
  * Found again in refreshStats, so the field always holds the bar of the current layout.
  */
 private ProgressBar levelProgress;
 /**
  * Set only when the back key closes the screen.
  */
 boolean exiting=false;
 
 /**
  * The one background thread from startLoading. Null means none is running; onPause interrupts it
  * and clears the field so the next onResume can start a new one.
  */
 private Thread loadThread=null;
 /**
  * Shared by every long operation and replaced each time a new one starts. showGodfatherPage and
  * showOfferResult dismiss whichever dialog is current.
  */
 ProgressDialog progressDialog;

 /**
  * Offer entries keyed by name ("weapon", "cash", "energy10" and so on), each a Transaction whose
  * getStatus is its respect-point cost. loadGodfatherPage leaves an empty map after a failed load,
  * and an empty map makes onClick ignore every click.
  */
 HashMap itemsByName;
 /**
  * Both list views are kept so onDestroy can release their caches.
  */
 PromoView promotionsView=null;
 OffersListView offersView=null;

 /**
  * Drawn by showOffers only when it is non-null and non-empty.
  */
 List offers;
 /**
  * Set to "" before each request. "success" means the offer was applied locally; any other
  * non-empty text is shown to the user as the failure message.
  */
 String resultStatus="";
 
 /**
  * Both handlers are built while the activity is being constructed on the main thread, so anything
  * posted to them runs on the UI thread.
  */
 final Handler handler = new Handler();
 final Handler uiHandler = new Handler();

 /**
  * Each runnable is built with this activity, so it can reach the fields and static helpers above.
  */
 final Runnable statsRefresher=new GodfatherRefresher(this);

 private final Handler timerHandler=new Handler();

 final Runnable offersRefresher=new GodfatherCheckTask(this);
 final Runnable weaponRefresher=new GodfatherSyncTask(this); 
 final Runnable energyRefresher=new GodfatherRewardTask(this);
 final Runnable finishRunnable=new GodfatherPollTask(this);

 /**
  * The null check keeps onCreate and onResume from starting a second loader while one is still
  * running.
  */
 private void startLoading()
 {
  if(loadThread==null)
  {
  loadThread = new Thread(new GodfatherTicker(this)
  );
  loadThread.start();
  }
 }

 /**
  * Mirrors an offer the server has accepted into GameState and charges its respect-point cost.
  * Listed ids take their cost from the getStatus of the matching itemsByName entry. Any other id
  * uses offer.getWeight(), so those ids need a non-null offer. After any branch, the id is stored
  * in offerType and the counters are clamped.
  */
 final void applyOffer(int offerId,ProgressRecord offer)
 {

  {
	   // Id 1 is the weapon offer. It adds one copy to the first matching inventory item and one
	   // to the matching entry of the "special" stats list, adding a new entry to that list if
	   // none matches.
	   if(offerId==1)
	   {

	   // the offer is a weapon
       Session weaponData=((Transaction)itemsByName.get("weapon")).getSession();

       
       // add the weapon to the profile's weapons
	   List weapons=GameState.profile.getInventory();

	   // A null or empty inventory is left as it is; only the first item with the same id is
	   // incremented.
	   if(weapons!=null && weapons.size()!=0)
	   {
	    for (int i=0;i<weapons.size();i++)
	    {
		     if(((Session)weapons.get(i)).getItemId()==weaponData.getItemId())
		     {
		      ((Session)weapons.get(i)).addItemCount(1);
		      break;
		     }		 
	    }
	   }

	   // -1 means no matching entry has been found in the "special" list.
	   int special=-1;
	   
	   // With no stats map the search is skipped, so special stays -1 and a new map is built
	   // below.
	   if(GameState.stats!=null)
	   {
	   
	   for(int i=0;i<GameState.stats.get("special").size();i++)
	   {
		    if(((Session)GameState.stats.get("special").get(i)).getItemId()==weaponData.getItemId())
		    {
		     special=i;
		     break;
		    }
	   }
	   }
	   
	   // Example: if the weapon sits at index 2 of "special", that entry's count goes up by one;
	   // if it is absent, weaponData itself is appended with a count of 1.
	   if(special!=-1)
	   {
		   ((Session)GameState.stats.get("special").get(special)).addItemCount(1);
	   }
	   else
	   {
	   // The appended entry counts as the first copy, so its count is set to 1 before it is added.
	   weaponData.setItemCount(1);
	   
	   // A missing stats map is replaced by one holding only the "special" list with this weapon.
	   if(GameState.stats==null)
	   {
	    List<Session> stats=new ArrayList<Session>();
	    
	    stats.add(weaponData);
	    
	    GameState.stats=new HashMap();
	    GameState.stats.put("special", stats);
	   }
	  else
	  {
	   GameState.stats.get("special").add(weaponData);
	  }
	   }

	   // reduce the respect points
	   GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("weapon")).getStatus()));
	   
	   }
	   else if(offerId==2)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("cash")).getStatus()));

       }
	   else if(offerId==3)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("gangsters")).getStatus()));

       }      
       else if(offerId==4)
       {
        // sync the player's energy and reduce the rp of the user	    	
	    GameState.profile.setCurrentEnergy(GameState.profile.getCurrentEnergy());
	    // By this point availOffer may already have replaced current energy with the server's
	    // value. That value is copied to the player, the minutes timer is reset to zero, and the
	    // player's finish is called before the cost is charged.
	    GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
	    TimerState.minutesTimer.setTotalSeconds(0);
	    GameState.player.finish();
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("energy")).getStatus()));

       }
       else if(offerId==5)
       {
    	// set max health
    	GameState.profile.setCurrentHealth(GameState.profile.getMaxHealth());
    	// Health is already at maximum, so the seconds timer is reset to zero.
    	TimerState.secondsTimer.setTotalSeconds(0);
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("health")).getStatus()));

       }   
       else if(offerId==6)
       {
    	// set max stamina
    	GameState.profile.setCurrentStamina(GameState.profile.getMaxStamina());
        // Only stamina is refilled here; the stamina timer is reset later, in showOfferResult.
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("stamina")).getStatus()));
 
       }
       else if(offerId==7)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("camouflage")).getStatus()));
       }
       else if(offerId==8)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("suicider")).getStatus()));
       }
       else if(offerId==9)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("changeGangName")).getStatus()));
       }
       else if(offerId==10)
       {
        // reduce the rp of the user	    	
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-(((Transaction)itemsByName.get("createArmy")).getStatus()));
       }
       else if(offerId == 173)
       {
      	 // Ids 173 to 177 change nothing locally except the respect balance, each charged from its
      	 // own itemsByName key.
      	 GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("changeFriendCode")).getStatus()));
       }
       else if(offerId == 174)
       {
      	 GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("powerBoostAttackTwo")).getStatus()));
       }
       else if(offerId == 175)
       {
      	 GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("powerBoostAttackFour")).getStatus()));
       }
       else if(offerId == 176)
       {
      	 GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("powerBoostDefenceTwo")).getStatus()));
       }
       else if(offerId == 177)
       {
      	 GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("powerBoostDefenceFour")).getStatus()));
       }
       else if(offerId == 178)
       {
      	// sync the player's energy
   	    GameState.profile.setCurrentEnergy(GameState.profile.getCurrentEnergy());
   	    // Same energy sync as id 4, charged from the "energy10" entry.
   	    GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
   	    TimerState.minutesTimer.setTotalSeconds(0);
   	    GameState.player.finish();
   	    
         GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("energy10")).getStatus()));
       }
       else if(offerId == 179)
       {
      	// sync the player's energy
   	    GameState.profile.setCurrentEnergy(GameState.profile.getCurrentEnergy());
   	    // Same energy sync, charged from the "energy20" entry.
   	    GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
   	    TimerState.minutesTimer.setTotalSeconds(0);
   	    GameState.player.finish();
   	    
         GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("energy20")).getStatus()));
       }
       else if(offerId == 180)
       {
      	// sync the player's energy
   	    GameState.profile.setCurrentEnergy(GameState.profile.getCurrentEnergy());
      	// Same energy sync, charged from the "energy50" entry.
      	GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
      	TimerState.minutesTimer.setTotalSeconds(0);
      	GameState.player.finish();
      	
         GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - (((Transaction)itemsByName.get("energy50")).getStatus()));
       }
       else
       {
        // Promotional items and any other id land here. Example: a weight of 30 with 100 respect
        // points leaves 70.
        GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-offer.getWeight());
       }
  }

  // Set after the local update because showOfferResult reads it to pick what to redraw.
  offerType=offerId;
	   
  // Runs after every branch, including the default one.
  GameUtils.clampCounters();

 }

 /**
  * Writes the four timer labels by index. Any exception, such as a shorter array or a view not yet
  * found, stops the update and leaves the remaining labels as they were.
  */
 static void updateTimerTexts(Godfather godfather)
 {
  try
  {
   String[] times=GameUtils.getTimerLabels();
   godfather.cashTimeText.setText(times[0]);
   godfather.energyTimeText.setText(times[1]);
   godfather.healthTimeText.setText(times[2]);
   godfather.staminaTimeText.setText(times[3]);
  }
  catch(Exception e){}
 }

 // a promotional item when offer is given, otherwise a godfather offer
 static void availOffer(Godfather godfather,int offerId,ProgressRecord offer)
 {
  // Cleared so that a success from an earlier purchase cannot be read as the result of this one.
  godfather.resultStatus="";
  // A non-null offer is a promotional item. It sends the item id taken from getStartTime and its
  // weight as the cost, and is parsed in mode 1.
  if(offer!=null)
  {
   String response="";
   try
   {
    HashMap<String,String> params=new HashMap<String,String>();
    params.put("gangId", GameState.profile.getGangId()+"");
    params.put("itemId", offer.getStartTime()+"");
    params.put("respectPoints", offer.getWeight()+"");
    // A thrown AppException leaves response as "", so nothing is parsed and resultStatus stays
    // empty.
    response=ServerConnection.sendDefaultRequest("availPromotionalItems.aspx", params);
   }
   catch(AppException e){}

   // A thrown AppException leaves response empty, so parsing is skipped. Only a parsed
   // "success" status applies the offer locally.
   if(!response.equals(""))
   {
    try
    {
     godfather.resultStatus=ResponseParser.parseAvailOffer(response, 1);
    }
    catch(AppException e){}
   }

   // The offer is applied with its record so an unlisted id can still be charged through
   // getWeight.
   if(godfather.resultStatus.equals("success"))
   {
    godfather.applyOffer(offerId, offer);
   }
  }
  else
  {
   // A null offer is a godfather offer. Only the gang and offer ids are sent, and the reply is
   // parsed in mode 0.
   String response="";
   try
   {
    HashMap<String,String> params=new HashMap<String,String>();
    params.put("gangId", GameState.profile.getGangId()+"");
    params.put("offerId", offerId+"");
    response=ServerConnection.sendDefaultRequest("availGodfatherOffer.aspx", params);
   }
   catch(AppException e){}

   if(!response.equals(""))
   {
    try
    {
     godfather.resultStatus=ResponseParser.parseAvailOffer(response, 0);

     // For offer 4, a currentIndex other than -1 is taken as the new current energy and then reset
     // to -1, so it is used once, before applyOffer copies energy to the player.
     if(offerId==4 && GameState.currentIndex!=-1)
     {
      GameState.profile.setCurrentEnergy(GameState.currentIndex);
      GameState.currentIndex=-1;
     }
    }
    catch(AppException e){}
   }

   if(godfather.resultStatus.equals("success"))
   {
    // Called with a null record, so the cost comes from the itemsByName entry of that id.
    godfather.applyOffer(offerId, null);
   }
  }
 }

 /**
  * Sends the new name with the cost of the "changeGangName" entry. Only after a parsed "success"
  * is the profile renamed locally and charged, through applyOffer with id 9, which also sets
  * offerType to 9 for the result message.
  */
 static void changeGangName(Godfather godfather,String newName)
 {
  godfather.resultStatus="";
  String response="";
  try
  {
   HashMap<String,String> params=new HashMap<String,String>();
   params.put("gangId", GameState.profile.getGangId()+"");
   params.put("newName", newName);
   params.put("respectPoints", ((Transaction)godfather.itemsByName.get("changeGangName")).getStatus()+"");
   response=ServerConnection.sendDefaultRequest("changeName.aspx", params);
  }
  catch(AppException e){}

  if(!response.equals(""))
  {
   try
   {
    godfather.resultStatus=ResponseParser.parseChangeName(response);
   }
   catch(AppException e){}
  }

  if(godfather.resultStatus.equals("success"))
  {
   // The name is changed locally only after the server has accepted it.
   GameState.profile.setName(newName);
   godfather.applyOffer(9, null);
  }
 }
 
 /**
  * Opens the start screen, then closes both this screen and the dashboard held in AppState, so
  * AppState.dashBoard must be set when this runs.
  */
 final void returnToStart()
 {
    startActivity(new Intent(this, StartGame.class));
    finish();

    AppState.dashBoard.finish();
 }

 /**
  * Copies counters 0, 1 and 2 into the energy, health and stamina views; any exception leaves the
  * views unchanged.
  */
 static void updateCurrentStats(Godfather godfather)
 {
  try
  {
   int[] stats=GameUtils.getCounters();
   ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(stats[0]+"");
   ((TextView)godfather.findViewById(R.id.txtCurrentHealth)).setText(stats[1]+"");
   ((TextView)godfather.findViewById(R.id.txtCurrentStamina)).setText(stats[2]+"");
  }
  catch(Exception e){}
 }
 
 /**
  * Redraws every header stat from GameState.profile. With no profile it goes back to the start
  * screen instead, and any exception while drawing shows the loading failure dialog.
  */
 private void refreshStats()
 {

	 if(GameState.profile==null)
	 {
	  returnToStart();
	 }
	 else
	 { 
	  try
	  {
	   // The "$" is stripped before display, so a formatted "$1250" is shown as "1250".
	   String cash=GameUtils.formatMoney(GameState.profile.getCash());
	   ((TextView)findViewById(R.id.txtCash)).setText(cash.replace("$", ""));
	   
	   TextView t=(TextView)findViewById(R.id.txtLevel);
	   t.setText("0");
	   
	   t=(TextView)findViewById(R.id.txtCurrentEnergy);
	   t.setText(GameState.profile.getCurrentEnergy()+"");

	   t=(TextView)findViewById(R.id.txtMaxEnergy);
	   // Maxima get a leading slash, so a current value of 8 and a maximum of 20 read as "8" and
	   // "/20".
	   t.setText("/"+GameState.profile.getMaxEnergy());

	   t=(TextView)findViewById(R.id.txtCurrentHealth);
	   t.setText(GameState.profile.getCurrentHealth()+"");

	   t=(TextView)findViewById(R.id.txtMaxHealth);
	   t.setText("/"+GameState.profile.getMaxHealth());

	   t=(TextView)findViewById(R.id.txtCurrentStamina);
	   t.setText(GameState.profile.getCurrentStamina()+"");
	   
	   t=(TextView)findViewById(R.id.txtMaxStamina);
	   t.setText("/"+GameState.profile.getMaxStamina());
	   
	   t=(TextView)findViewById(R.id.txtGangSize);
	   t.setText(GameState.profile.getGangSize()+"");

	   t=(TextView)findViewById(R.id.txtLevel);
	   t.setText(GameState.profile.getGangLevel()+"");

	   // The maximum is set before the progress because ProgressBar clamps progress to the current
	   // maximum.
	   levelProgress=(ProgressBar)findViewById(R.id.levelProgress);
	   levelProgress.setMax(GameState.profile.getLevelMaxExp());
       levelProgress.setProgress(GameState.profile.getLevelExp());
	   
	   t=(TextView)findViewById(R.id.txtExpPoints);
	   
	   // Example: 40 of 100 experience shows as "(40/100)".
	   t.setText("("+GameState.profile.getLevelExp()+"/"+GameState.profile.getLevelMaxExp()+")");
	   
	  }
	  catch (Exception e)
	  {

		  ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		  
	  }

	 }
 }

 // fills the screen once the godfather page has been loaded
 static void showGodfatherPage(Godfather godfather)
 {
  // An exception from dismissing is ignored so the page is still filled.
  if(godfather.progressDialog!=null)
  {
   try
   {
    godfather.progressDialog.dismiss();
   }
   catch(Exception e){}
  }

  String cash=GameUtils.formatMoney(GameState.profile.getCash());
  ((TextView)godfather.findViewById(R.id.txtCash)).setText(cash.replace("$", ""));
  ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
  ((TextView)godfather.findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth()+"");
  ((TextView)godfather.findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina()+"");

  // A non-empty map means the page loaded. An empty one shows the failure dialog, whose OK button
  // goes to GodfatherExitListener.
  if(godfather.itemsByName!=null && godfather.itemsByName.size()!=0)
  {
   ((TextView)godfather.findViewById(R.id.txtRewardPoints)).setText(GameState.profile.getRespectPoints()+"");

   Transaction weapon=(Transaction)godfather.itemsByName.get("weapon");

   if(weapon!=null)
   {
    ((TextView)godfather.findViewById(R.id.txtWeaponPoints)).setText(weapon.getStatus()+"");
    ((TextView)godfather.findViewById(R.id.txtWeaponName)).setText(weapon.getSession().getName());
    ((TextView)godfather.findViewById(R.id.txtAttack)).setText(weapon.getSession().getAttack()+"");
    ((TextView)godfather.findViewById(R.id.txtDefence)).setText(weapon.getSession().getDefense()+"");

    // A placeholder image is shown first, and the real image is loaded on a separate thread from
    // this name.
    String imageName=weapon.getSession().getImageUrl();

    ((ImageView)godfather.findViewById(R.id.imgWeapon)).setBackgroundResource(R.drawable.questions_mark_box);
    godfather.findViewById(R.id.WeaponStats).setVisibility(View.VISIBLE);
    // The Transaction is stored as the tag so the default branch of onClick can read its id and
    // cost when the panel is tapped.
    godfather.findViewById(R.id.WeaponStats).setTag(weapon);

    new GodfatherImageLoader(godfather, imageName).start();
   }
  }
  else
  {
   new AlertDialog.Builder(godfather)
   .setTitle(godfather.getString(R.string.dialog_title))
   .setMessage(godfather.getString(R.string.msg_load_godfather_offers_failed))
   .setPositiveButton(godfather.getString(R.string.txt_ok), new GodfatherExitListener(godfather))
   .show();
  }

  // onCreate clears recruits and jobs, so these sections appear only if they were set again before
  // this runs.
  if(GameState.recruits!=null)
  {
   try
   {
    GodfatherListView listView=new GodfatherListView(godfather, GameState.recruits);
    ((LinearLayout)godfather.findViewById(R.id.Godfather_List)).addView(listView, new LinearLayout.LayoutParams(-1, -1));
   }
   catch(ClassCastException e)
   {
    // A layout or resource error sends the user back to the start screen and skips everything
    // after this point.
    godfather.returnToStart();
    return;
   }
   catch(Resources.NotFoundException e)
   {
    godfather.returnToStart();
    return;
   }
  }

  if(GameState.jobs!=null)
  {
   try
   {
    // The promotion heading is made visible before the view is built, and the view is added only
    // if building it succeeded.
    godfather.findViewById(R.id.HeadingPromotion).setVisibility(View.VISIBLE);
    godfather.promotionsView=new PromoView(godfather);
   }
   catch(ClassCastException e)
   {
    godfather.returnToStart();
    return;
   }
   catch(Resources.NotFoundException e)
   {
    godfather.returnToStart();
    return;
   }
   ((LinearLayout)godfather.findViewById(R.id.Promotions_List)).addView(godfather.promotionsView, new LinearLayout.LayoutParams(-1, -1));
  }

  // The ad is added only above the low tier, and any failure to add it is ignored.
  if(ViewHelper.defaultValue > Tier.lowTier)
  {
   try
   {
    AdView adView=new AdView(godfather);
    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1, -2);
    params.setMargins(0, 5, 0, 0);
    ((LinearLayout)godfather.findViewById(R.id.Promotions_List)).addView(adView, params);
   }
   catch(Exception e){}
  }
 }

 /**
  * Applies weaponDrawable, which may still be null, as the weapon image background.
  */
 static void showWeaponImage(Godfather godfather)
 {
  ((ImageView)godfather.findViewById(R.id.imgWeapon)).setBackgroundDrawable(godfather.weaponDrawable);
 }

 /**
  * Ends an offer request. It dismisses the progress dialog, shows the server's failure text (or a
  * generic one when empty), and on success redraws the values that offerType changed before
  * showing the matching message.
  */
 static void showOfferResult(Godfather godfather)
 {
  if(godfather.progressDialog!=null)
  {
   try
   {
    godfather.progressDialog.dismiss();
   }
   catch(Exception e){}
  }

  if(!godfather.resultStatus.equals("success"))
  {
   // An empty status means the request or the parse failed without any text from the server.
   if(godfather.resultStatus.equals(""))
   {
    godfather.resultStatus=godfather.getString(R.string.msg_avail_gf_offer_fail);
   }

   new AlertDialog.Builder(godfather)
   .setTitle(godfather.getString(R.string.dialog_title))
   .setMessage(godfather.resultStatus)
   .setPositiveButton(godfather.getString(R.string.txt_ok), null).show();
  }
  else
  {
   String msg;

   if(godfather.offerType==1)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_weapon_success);
   }
   else if(godfather.offerType==2)
   {
    // The cash offer redraws cash and sets the minute and second of TimerState.clock to zero.
    String cash=GameUtils.formatMoney(GameState.profile.getCash());
    ((TextView)godfather.findViewById(R.id.txtCash)).setText(cash.replace("$", ""));
    TimerState.clock.set(Calendar.MINUTE, 0);
    TimerState.clock.set(Calendar.SECOND, 0);
    msg=godfather.getString(R.string.msg_avail_gf_offer_cash_success);
   }
   else if(godfather.offerType==3)
   {
    ((TextView)godfather.findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize()+"");
    msg=godfather.getString(R.string.msg_avail_gf_offer_newgangsters_success);
   }
   else if(godfather.offerType==4)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
    // After an energy refill the minutes timer is zeroed and marked inactive.
    TimerState.minutesTimer.setTotalSeconds(0);
    GameState.minutesTimerActive=false;
    msg=godfather.getString(R.string.msg_avail_gf_offer_energy_success);
   }
   else if(godfather.offerType==5)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth()+"");
    // After a health refill the seconds timer is zeroed and marked inactive.
    TimerState.secondsTimer.setTotalSeconds(0);
    GameState.secondsTimerActive=false;
    msg=godfather.getString(R.string.msg_avail_gf_offer_health_success);
   }
   else if(godfather.offerType==6)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina()+"");
    // After a stamina refill the hours timer is zeroed and marked inactive.
    TimerState.hoursTimer.setTotalSeconds(0);
    GameState.hoursTimerActive=false;
    msg=godfather.getString(R.string.msg_avail_gf_offer_stamina_success);
   }
   else if(godfather.offerType==7)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_camouflage_success);
   }
   else if(godfather.offerType==8)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_sucider_success);
   }
   else if(godfather.offerType==9)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_changegangname_success);
   }
   else if(godfather.offerType==174)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_powerboostattcktwo_success);
   }
   else if(godfather.offerType==175)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_powerboostattackfour_success);
   }
   else if(godfather.offerType==176)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_powerboostdefencetwo_success);
   }
   else if(godfather.offerType==177)
   {
    msg=godfather.getString(R.string.msg_avail_gf_offer_powerboostdefencefour_success);
   }
   else if(godfather.offerType==178)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
    TimerState.minutesTimer.setTotalSeconds(0);
    GameState.minutesTimerActive=false;
    // The message is filled with the offer's size; ids 179 and 180 pass "20" and "50".
    msg=godfather.getString(R.string.msg_avail_gf_offer_energy_limit_success, "10");
   }
   else if(godfather.offerType==179)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
    TimerState.minutesTimer.setTotalSeconds(0);
    GameState.minutesTimerActive=false;
    msg=godfather.getString(R.string.msg_avail_gf_offer_energy_limit_success, "20");
   }
   else if(godfather.offerType==180)
   {
    ((TextView)godfather.findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
    TimerState.minutesTimer.setTotalSeconds(0);
    GameState.minutesTimerActive=false;
    msg=godfather.getString(R.string.msg_avail_gf_offer_energy_limit_success, "50");
   }
   else
   {
    // Any other offerType, such as 173 or a promotional item id, gets the promotional success
    // message.
    msg=godfather.getString(R.string.msg_avail_gf_promotionalItem_success);
   }

   ((TextView)godfather.findViewById(R.id.txtRewardPoints)).setText(GameState.profile.getRespectPoints()+"");

   new AlertDialog.Builder(godfather)
   .setTitle(godfather.getString(R.string.dialog_title))
   .setMessage(msg)
   .setPositiveButton(godfather.getString(R.string.txt_ok), null).show();
  }
 }

 /**
  * Builds the offers list only when there is at least one offer.
  */
 static void showOffers(Godfather godfather)
 {
  if(godfather.offers!=null && godfather.offers.size()!=0)
  {
   godfather.offersView=new OffersListView(godfather, godfather.offers);
   ((LinearLayout)godfather.findViewById(R.id.Offer_List)).addView(godfather.offersView, new LinearLayout.LayoutParams(-1, -1));
  }
 }

 /**
  * Requests the page for the player's gang and parses it into itemsByName. The map is first
  * replaced by an empty one, so a failed request or parse leaves an empty map rather than stale
  * data.
  */
 static void loadGodfatherPage(Godfather godfather)
 {
  String response="";
  try
  {
   HashMap<String,String> params=new HashMap<String,String>();
   params.put("gangId", GameState.profile.getGangId()+"");
   response=ServerConnection.sendDefaultRequest("godfatherPage.aspx", params);
  }
  catch(AppException e){}

  godfather.itemsByName=new HashMap();

  if(!response.equals(""))
  {
   try
   {
    godfather.itemsByName=ResponseParser.parseGodfatherOffers(response);
   }
   catch(AppException e){}
  }
 }

 static void clearOfferTimer(Godfather godfather)
 {
  godfather.offerTimer=null;
 }

 static void markNeedsRefresh(Godfather godfather)
 {
  godfather.needsRefresh=true;
 }
 
 /**
  * Request 1701 is the gang-name dialog opened by onClick for offer 9. An action of 2 ends without
  * a request; otherwise a progress dialog is shown and a loader thread is started with the new
  * name. With RESULT_OK the intent and its extras must be non-null. super runs for every request
  * code.
  */
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data)
 {
  if(requestCode==1701)
  {
   if(resultCode==RESULT_OK)
   {
     Bundle bundle=data.getExtras();
   
     if(bundle.getInt("action")==2)
     {
      return;
     }
   
     String toRename=bundle.getString("newName");
   
     progressDialog=new ProgressDialog(this);
	 progressDialog.setMessage(getString(R.string.msg_availing_godfather_offers)+"...");
  	 progressDialog.setIndeterminate(true);  
  	 progressDialog.show();
   
  	 new GodfatherLoader(this,toRename).start();
   }
  }
  super.onActivityResult(requestCode, resultCode, data);
 }

 /**
  * Until offers have loaded, every click is ignored. The navigation boxes open another screen and
  * close this one, except the respect-point box, which keeps this screen open. Any other view is
  * treated as an offer and read from its tag.
  */
 @Override
 public void onClick(View view) 
 {
  
  // The cost stays 0 unless the clicked tag is an offer record.
  int toSpend=0;
  
  if(itemsByName==null || itemsByName.size()==0)
  {
   return;   
  }

  switch(view.getId())
  { 
   case R.id.btnBack:
                     {
                      finish();

                      break;
                     }

   case R.id.HealthBox:
                       {
                       startActivity(new Intent(this, Doctor.class));
                       
                       finish();
                       
                       break;
                       }

   case R.id.GangBox:
                     {
                      startActivity(new Intent(this, Recruit.class));
                      
                      finish();
                     
                      break;
                     } 

  case R.id.txtCash:
	               {
	                startActivity(new Intent(this,Bank.class));
	                
	                finish();
	                break;
	               }

	      case R.id.ExperienceBox:
	                	  
	                {
	                 Intent myIntent=new Intent(this,GangInfoDialog.class);
	                 myIntent.putExtra("gang",GameState.profile);
	                    	    
	                 // Started for result with code 1901, but this screen then finishes.
	                 startActivityForResult(myIntent,1901);
	                 
	                 finish();
	                }
	                
	                break;
	                
		case R.id.respectPointLayout:{
			startActivity(new Intent(this, InAppProduts.class));
			break;
		}
		
		case R.id.buyPointsLayout:{
			try {
				// Opens the offer wall for the gang id with request code 255. If that fails, a
				// message is shown and the screen stays open.
				startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(
				        getApplicationContext(),
				        GameState.profile.getGangId()+""
				), 255);
			} catch (Exception e) {
				new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_title))
				.setMessage("Cannot connect to the server")
				.setPositiveButton(getString(R.string.txt_ok), null).show();
				return;
			}
			finish();
			break;
		}
			
  
  default:
  { 
  
   try
   {	   
     // A ProgressRecord tag is a promotional item: its id comes from getStartTime and its cost
     // from getWeight. A Transaction tag is a godfather offer: its id comes from getTimestamp and
     // its cost from getStatus. Any other tag leaves id and cost at 0.
     Object objData=view.getTag();

     Transaction pr=null;
     ProgressRecord po=null;
     
     int offerId=0;

     if(objData instanceof ProgressRecord)
     {
       po=(ProgressRecord)objData;
       
       offerId=(int)po.getStartTime();
       
       Map<String, String> userEvent=new HashMap<String,String>();
       
       userEvent.put("offer name", String.valueOf(po.getName()));
       
       FlurryAgent.onEvent(ScreenNames.godfatherBuy, userEvent);

     }
     else if(objData instanceof Transaction)
     {
      pr=(Transaction)objData;
      offerId=(int)pr.getTimestamp();

      Map<String, String> userEvent=new HashMap<String,String>();
      
      userEvent.put("offer name", String.valueOf(pr.getMemo()));
      
      FlurryAgent.onEvent(ScreenNames.godfatherBuy, userEvent);

     }

     // The balance is read before any dialog, and both checks below use this value.
     int playerPoints=GameState.profile.getRespectPoints();

     String msg="";

	 if(pr!=null)
	 {
		 toSpend=pr.getStatus(); // RP required
	 }
	 else if(po!=null)
	 {
		 toSpend=po.getWeight(); // RP required
	 }
	

	 // Refill offers are refused when they would add nothing. For ids 178 to 180 the room left
	 // must be at least the offer amount: with maximum 100, current 95 and amount 10, the room of
	 // 5 is too small.
	 if((offerId == 4) && (GameState.profile.getCurrentEnergy() == GameState.profile.getMaxEnergy()))
     {
	     msg = getString(R.string.msg_energy_maximum);
     }

     else if((offerId == 5) && (GameState.profile.getCurrentHealth() == GameState.profile.getMaxHealth()))
     {
      msg= getString(R.string.msg_health_maximum);
     }
     else if((offerId == 6) && (GameState.profile.getCurrentStamina() == GameState.profile.getMaxStamina()))
     {
      msg = getString(R.string.msg_stamina_maximum);
     }
     else if((offerId == 178) && ((GameState.profile.getMaxEnergy() - GameState.profile.getCurrentEnergy()) < (int)pr.getAmount()))
     {
     	 msg = getString(R.string.msg_energy_diffrence, (int)pr.getAmount());
     }
     else if((offerId == 179) && ((GameState.profile.getMaxEnergy() - GameState.profile.getCurrentEnergy()) < (int)pr.getAmount()))
     {
     	msg = getString(R.string.msg_energy_diffrence, (int)pr.getAmount());
     }
     else if((offerId == 180) && ((GameState.profile.getMaxEnergy() - GameState.profile.getCurrentEnergy()) < (int)pr.getAmount()))
     {
     	msg = getString(R.string.msg_energy_diffrence, (int)pr.getAmount());
     }
	 
	 if(!msg.equals(""))
	 {
	     new AlertDialog.Builder(this)
	     .setTitle(getString(R.string.dialog_title))
	     .setMessage(msg)
	     .setPositiveButton(getString(R.string.txt_ok), null).show();
	     // Leaves the switch without any request.
	     break;
	 }

	 // The respect point check runs after the stat checks. Any non-empty msg from it opens the
	 // same buy-respect-points dialog, so msg only decides whether that dialog appears.
	 if(playerPoints == 0)
		 msg = getString(R.string.msg_no_respectpoint);
	 else if(playerPoints < toSpend)
		 msg = getString(R.string.msg_insufficient_respectpoints);

     // With 40 points and a cost of 50 the dialog opens; with 50 and 50 it does not, since only a
     // strictly smaller balance fails.
     if(!msg.equals(""))
     {
         new AlertDialog.Builder(this)
         .setTitle(getString(R.string.dialog_title))
         .setMessage(getString(R.string.msg_buy_respectpoints))
         .setPositiveButton(getString(R.string.txt_yes), new GodfatherBuyListener(this))
         .setNegativeButton(getString(R.string.txt_no), new GodfatherInfoListener(this))
         .show();
     
      break;
     }

     // Id 9 first asks for the new name. The request is sent only from onActivityResult, under
     // code 1701.
     if(offerId == 9)
     {
    	 // change gang name.. so get the new gangname from the user
         Intent myIntent=new Intent(this,GangNameDialog.class);
         myIntent.putExtra("oldName",GameState.profile.getName());
    	    
         startActivityForResult(myIntent,1701);
         
         break;
     }
     
     else if(offerId == 10)
     {
    	 // create an army
         Intent myIntent=new Intent(this,CreateArmy.class);
         // The army screen gets the required points and this screen closes; no request is sent
         // from here.
         myIntent.putExtra("reqdRP",toSpend);
         
         startActivity(myIntent);
         
         finish();
     }
     
     else
     {

	   // Every other id shows a progress dialog and starts a worker with the id and the
	   // promotional record, which is null for Transaction tags.
	   progressDialog=new ProgressDialog(this);
	   progressDialog.setMessage(getString(R.string.msg_availing_godfather_offers)+"...");
  	   progressDialog.setIndeterminate(true);  
  	   progressDialog.show();

  	   (new GodfatherUpdateThread(this,offerId,po)).start();
     }
    
   }
   catch (Exception e)
   {
    // Any exception from the checks or the launch above, such as the null pr case, ends here with
    // a generic message.
    AlertDialog.Builder adb=new AlertDialog.Builder(this);
    adb.setTitle(getString(R.string.dialog_title));
    adb.setMessage("Could not avail the offer");
 
    adb.setPositiveButton(getString(R.string.txt_ok), null);
 
    adb.show();   
   }
  } 
 }
 
 }

 @Override
 public void onCreate(Bundle savedInstanceState) 
 {
		try{
	    // The whole setup is wrapped, so a failure anywhere is logged and shown as the loading
	    // failure dialog.
	    super.onCreate(savedInstanceState);   

	    LayoutFactory.getLayout();

	    setContentView(R.layout.godfather);
	    
	    try
	    {
	     RelativeLayout layout=(RelativeLayout)findViewById(R.id.BG_Screen_Godfather);
	     layout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
	    }
	    catch (Exception e)
	    {
	     // finish only schedules the close, so the rest of onCreate still runs.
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
	    
	    ((TextView)findViewById(R.id.labelGodfather)).setTypeface(Fonts.bodyFont);
	    
	    ((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);

  	    levelProgress=(ProgressBar)findViewById(R.id.levelProgress);

  	    ViewHelper.styleProgressBar(levelProgress, this);

  	    ((TextView)findViewById(R.id.txtRewardPoints)).setTypeface(Fonts.bodyFont);
  	    
  	    ((TextView)findViewById(R.id.txtWeaponPoints)).setTypeface(Fonts.bodyFont);

  	    ((TextView)findViewById(R.id.lblWeaponPoints)).setTypeface(Fonts.titleFont);

  	    ((TextView)findViewById(R.id.txtWeaponName)).setTypeface(Fonts.bodyFont);

  	    ((TextView)findViewById(R.id.txtAttack)).setTypeface(Fonts.bodyFont);
  	    
	    ((TextView)findViewById(R.id.txtDefence)).setTypeface(Fonts.bodyFont);
	   
	    // The energy, health and stamina boxes each get a quarter of the screen width, and the
	    // gang box gets the rest. Example: width 481 gives 120 for each of the three and 121 for
	    // the gang box.
	    int layoutHeight=ViewHelper.dpToPx(38,this);
	
	    LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ScreenMetrics.width/4,layoutHeight);
	
	    findViewById(R.id.EnergyBox).setLayoutParams(ll);
	
	    ll=new LinearLayout.LayoutParams(ScreenMetrics.width/4,layoutHeight);
	
	    findViewById(R.id.HealthBox).setLayoutParams(ll);

	    ll=new LinearLayout.LayoutParams(ScreenMetrics.width/4,layoutHeight);
	
	    findViewById(R.id.StaminaBox).setLayoutParams(ll);
	
	    ll=new LinearLayout.LayoutParams(ScreenMetrics.width-((ScreenMetrics.width/4)*3),layoutHeight);
	
	    findViewById(R.id.GangBox).setLayoutParams(ll);
	    
	    // Kept in fields so updateTimerTexts can write them without looking them up again.
	    cashTimeText=(TextView) findViewById(R.id.txtCashTime);
	    energyTimeText=(TextView) findViewById(R.id.txtEnergyTime);
	    healthTimeText=(TextView) findViewById(R.id.txtHealthTime);
	    staminaTimeText=(TextView) findViewById(R.id.txtStaminaTime);
	    
	    // Cleared here so showGodfatherPage shows recruits and promotions only if they are set
	    // again after this point.
	    GameState.jobs=null;
	    GameState.recruits=null;

	    // start the background loader
	    startLoading();

	    // Check if the user is playing or coming from spashscreen
	    if(GameState.profile==null)
	    {
	     // The loader has already been started above when this sends the user back.
	     returnToStart();
	    }
	    else
	    {

	      refreshStats();

	      //Set backgrounds
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
	      ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Godfather), "user_profile_area.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.BG_Screen_Godfather), "bg_body2.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.MainScroll), "bg_body.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.respectPointLayout), "respect_points.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.WeaponStats), "reward_point_bg_big.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.buyPointsLayout), "getfree.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgAttack), "attack_icon_black.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.imgDefence), "defence_icon_black.png");
	      ViewHelper.setBackgroundImage(this, findViewById(R.id.HeadingPromotion), "user_profile_area.png");
	      
	      //Layout parameters
	      ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19,this), ViewHelper.dpToPx(20, this), RelativeLayout.CENTER_VERTICAL, ViewHelper.dpToPx(10,this), 0, 0);
	      ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(47,this), -1, -1, 0, 0, 0);
	      RelativeLayout heading = (RelativeLayout)findViewById(R.id.Heading_Godfather);
	      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(22,this));
	      // The heading sits below the stats bars, the promotion heading below the godfather view,
	      // and the scroll view below the heading.
	      lp.addRule(RelativeLayout.BELOW, ((LinearLayout)findViewById(R.id.StatsBars_Godfather)).getId());
	      heading.setLayoutParams(lp);
	      View v = findViewById(R.id.btnBack);
	      lp = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40,this), ViewHelper.dpToPx(33,this));
	      lp.setMargins(0, 0, ViewHelper.dpToPx(8,this), 0);
	      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	      lp.addRule(RelativeLayout.CENTER_VERTICAL);
	      v.setLayoutParams(lp);
	      RelativeLayout promoHeading = (RelativeLayout)findViewById(R.id.HeadingPromotion);
	      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(22,this));
	      lp.addRule(RelativeLayout.BELOW, ((RelativeLayout)findViewById(R.id.GodfatherView)).getId());
	      promoHeading.setLayoutParams(lp);
	      ScrollView sv = (ScrollView)findViewById(R.id.MainScroll);
	      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	      lp.addRule(RelativeLayout.BELOW, heading.getId());
	      sv.setLayoutParams(lp);
	      
	      ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22,this), ViewHelper.dpToPx(36,this), -1, -1, 0, 0);
	      ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34,this), ViewHelper.dpToPx(33,this), -1, -1, 0, 0);
	      ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30,this), ViewHelper.dpToPx(33,this), -1, -1, 0, 0);
	      ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30,this), ViewHelper.dpToPx(36,this), -1, -1, 0, 0);
	      LinearLayout ll2 = (LinearLayout)findViewById(R.id.buyPointsLayout);
	      lp = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(96,this),ViewHelper.dpToPx(124,this));
	      lp.addRule(RelativeLayout.BELOW, ((LinearLayout)findViewById(R.id.respectPointLayout)).getId());
	      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	      ll2.setLayoutParams(lp);
	  	  ViewHelper.setRelativeLayoutParams(findViewById(R.id.respectPointLayout),
	  			ViewHelper.dpToPx(85,this),
	  			ViewHelper.dpToPx(65,this),
	  			RelativeLayout.ALIGN_PARENT_RIGHT,
	  			0,
	  			ViewHelper.dpToPx(15,this),
	  			ViewHelper.dpToPx(5,this));
	      //Themed text colours of the TextViews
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
	      /////Listeners
	      findViewById(R.id.WeaponStats).setOnClickListener(this);
	      findViewById(R.id.btnBack).setOnClickListener(this);
	      findViewById(R.id.txtCash).setOnClickListener(this);
	      findViewById(R.id.GangBox).setOnClickListener(this);
	      findViewById(R.id.ExperienceBox).setOnClickListener(this);
	      findViewById(R.id.HealthBox).setOnClickListener(this);
	      findViewById(R.id.buyPointsLayout).setOnClickListener(this);
	      findViewById(R.id.respectPointLayout).setOnClickListener(this);
    		
	      // Registers this instance in AppState so code outside the activity can reach it.
	      AppState.godfather=this;

	      // Shown before the posting thread starts; it is dismissed in showGodfatherPage.
	      progressDialog=new ProgressDialog(this);
	      progressDialog.setMessage(getString(R.string.msg_load_godfather_offers)+"...");
	      progressDialog.setIndeterminate(true);  
	      progressDialog.show();

	      (new GodfatherPostThread( Godfather.this)).start();
	      
	      try {
	    	  int mapKeyObject=ViewHelper.defaultValue;
	    	  mapKeyObject=Tier.lowTier;
	      } catch (Exception e) {
	      }
	      
	    }

	  }
	  catch (Exception e)
	  {
		  // The log tag and message both come from string resources.
		  Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
		  ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
	  }
 }
 /**
  * List caches are released before the view tree's bitmaps are recycled, and super.onDestroy runs
  * last.
  */
 @Override
 public void onDestroy()
 {
	 //while destroying, clear the cache from the views with listview
	 if(promotionsView!=null)
		 promotionsView.clearCache();
	 if(offersView!=null)
		 offersView.release();
	 //then recycle the bitmaps
	 ViewHelper.recycleViewTree(findViewById(R.id.Root_Godfather));
	//Call the Garbage Collector
	 System.gc();
	 //and destroy Godfather activity
	 super.onDestroy();
 }

 /**
  * On back, the offer timer is cancelled (a missing timer is ignored), both flags are set and the
  * screen closes. super still handles the key afterwards.
  */
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event)
 {
  if(keyCode == KeyEvent.KEYCODE_BACK)
  {
   try
   {
    offerTimer.cancel();
   }
   catch(Exception e){}
   
   offerTimer=null;
   
   needsRefresh=true;
   exiting=true;

   finish();
  }

  return super.onKeyDown(keyCode, event);
 }

 @Override
 public void onPause()
 {
  // interrupt only asks the thread to stop. The field is cleared right away so startLoading can
  // create a new thread later.
  if (loadThread != null)
  {
  loadThread.interrupt();
  loadThread = null;
  }

  paused=true;

  super.onPause();
 }

 @Override
 public void onRestart()
 {
  // onStop always sets needsRefresh, so any restart after a stop redraws the stats.
  if(needsRefresh)
  {
   // need to refresh after coming back screen
   refreshStats();
   
   needsRefresh=false;
  }
  
  super.onRestart();
 }

 @Override
 public void onResume()
 {
  // Runs only after a pause. A non-empty launcher package sends the user to ReportErr and closes
  // this screen; otherwise the loader is restarted and the stats redrawn.
  if(paused)
  {	 
   String packageName=ViewHelper.findLauncherPackage(Godfather.this);

   if(packageName==null || packageName.equals(""))
   {
    startLoading();
    refreshStats();
   }
   else
   {
    Intent myIntent=new Intent(this,ReportErr.class);
    
    myIntent.putExtra("packageName", packageName);
    
    startActivity(myIntent);
    finish();
    // Cleared so the closing screen does not redraw its stats again in onRestart.
    needsRefresh=false;
   }

   paused=false;
    	  
  }
  super.onResume();

 }
 
 @Override
 public void onStop()
 {
	 // Set on every stop, so onRestart redraws the stats when the screen comes back.
	 needsRefresh=true;
  super.onStop();
 }

}
