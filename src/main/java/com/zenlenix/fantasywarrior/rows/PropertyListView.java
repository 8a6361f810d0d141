/*
 * Builds rows of facility cards from the global facility list and fills in their pictures in the
 * background. The constructor sorts facilities by stage and lays out the developed ones that are
 * built or owned. Each card's ImageView is registered under its image URL in imageViews. Only then
 * does it start ImageLoaderThread, which iterates that map. Each loaded image queues its key and
 * posts imageUpdater, and applyNextDrawable consumes one key per post. release stops the loader
 * and empties the shared maps.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.DevelopmentStage;
import com.app.model.Facility;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of facility cards built from GameState.facilities. Images load on ImageLoaderThread and are
 * applied on the UI thread one at a time through handler.
 */
public final class PropertyListView extends LinearLayout 
{	 
	/**
	 * Index into the filtered facility list of the next card to build; addPropertyRows advances it
	 * through both of its loops, and the constructor sets it to 0 first.
	 */
	private int nextIndex;

	private List undevelopedProperties;
	private List developedProperties;
	/**
	 * Set by release; the loader thread checks it before each load, and volatile makes the write
	 * visible to that thread.
	 */
	volatile boolean loadingCancelled = false;
	final Handler handler = new Handler();
	final Runnable imageUpdater = new ImageUpdateRunnable(this);
	/**
	 * loadedDrawables, imageViews and loadedKeys are shared with the loader thread. Writes to
	 * loadedDrawables and loadedKeys happen under this view's lock, the same lock the synchronized
	 * applyNextDrawable takes.
	 */
	HashMap loadedDrawables = new HashMap();
	HashMap imageViews = new HashMap();
	List loadedKeys = new ArrayList();
	  	
	public PropertyListView(Context paramContext)
	{
		super(paramContext);
		setOrientation(1);
	
		classifyProperties();
		
		if(developedProperties.size() != 0)
		{
			nextIndex = 0;
			addPropertyRows(paramContext, developedProperties);
		}
		
		// Started after the rows exist, so imageViews already holds every card's key when the
		// thread begins iterating.
		ImageLoaderThread localImageLoaderThread = new ImageLoaderThread(this);
		localImageLoaderThread.start();
	}
	
    /**
     * Inflates one card for a facility. It sets the background by built state, adds an optional
     * tutorial arrow and a loading placeholder, and fills the texts by stage. It also sets ids and
     * a tag that identify the facility. The context must implement View.OnClickListener, or the
     * cast at the end throws.
     */
    private LinearLayout createPropertyView(Context paramContext, Facility paramFacility) 
    {	
    	LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  		
    	LinearLayout propertyRow = (LinearLayout) inflater.inflate(R.layout.property_item_layout, null);	
    	
    	ViewHelper.setBackgroundImage(paramContext, propertyRow, "weapons_bg.png");	
    	ViewHelper.setLinearLayoutParams(propertyRow, ViewHelper.dpToPx(93,paramContext), ViewHelper.dpToPx(162,paramContext),LayoutParams.FILL_PARENT,0,0,0,0);
    	 	
    	if(!paramFacility.isBuilt())
    	{
    		propertyRow.setBackgroundResource(R.drawable.weapons_bg_inactive);
    	}
    	
    	else
    	{
    		propertyRow.setBackgroundResource(R.drawable.weapons_bg);
    	}
    	
    	// At step 8, an animated arrow points at the cheapest built, developed facility
    	if(AppState.isPaused && AppState.index == 8)
    	{
    		// 1E15 is the starting minimum, so the first built, developed facility takes the lead;
    		// a later one replaces it only if strictly cheaper, so on a tie the earlier facility
    		// wins.
    		double onSaleCost = 1E15;				
    		Facility onSaleFacility = null;
    		
			for(int i = 0 ; i < GameState.facilities.size() ; i++)
			{
				if(GameState.facilities.get(i).isBuilt())
				{
					if(GameState.facilities.get(i).getPrice() < onSaleCost && GameState.facilities.get(i).getStage() != DevelopmentStage.UNDEVELOPED)
					{
						onSaleCost = GameState.facilities.get(i).getPrice();	
		
						onSaleFacility = GameState.facilities.get(i);
					}				
				}
			}	
			    					
    		// This is a reference comparison, so only the exact instance from GameState.facilities
    		// matches. Incrementing index leaves step 8 once the arrow has been shown.
    		if(onSaleFacility == paramFacility)
    		{	
				AppState.index++;
				
				Animation shakeAnimation = AnimationUtils.loadAnimation(paramContext, R.anim.shake_right_left);    
				shakeAnimation.setDuration(10000);
				shakeAnimation.setRepeatCount(Animation.INFINITE);	
				
				ImageView imageView = (ImageView) propertyRow.findViewById(R.id.ArrowBuyProperty);
				imageView.setVisibility(View.VISIBLE);
				imageView.setAlpha(AppState.hintAlpha);
				imageView.startAnimation(shakeAnimation);    			
    		}
    	}	    	
    	
   		ImageView propertyImage = (ImageView) propertyRow.findViewById(R.id.imgproperty);
   		// The placeholder stays until applyNextDrawable sets the fetched image as this view's
   		// background.
   		propertyImage.setBackgroundResource(R.drawable.loading_properties);    

        String str2 = ""+paramFacility.getImageUrl();
        
        // The key is the URL text, so two facilities with the same URL share one entry and only
        // the later card receives the image; a null URL becomes the key "null".
        imageViews.put(str2,propertyImage );

        TextView nameText = (TextView) propertyRow.findViewById(R.id.txtPropertyName);
        nameText.setText(paramFacility.getName());
               
        TextView workersText = (TextView) propertyRow.findViewById(R.id.txtIncome);
        TextView levelsText = (TextView) propertyRow.findViewById(R.id.txtProdLimit);
        TextView ownerNameText = (TextView) propertyRow.findViewById(R.id.WeaponName);
                				
		workersText.setId(742);

		// Undeveloped facilities show income without the dollar sign; developed ones show worker
		// count, efficiency and owner; any other stage leaves these texts as inflated.
		if(paramFacility.getStage() == DevelopmentStage.UNDEVELOPED)
		{
			workersText.setText(GameUtils.formatMoney(paramFacility.getIncome()).replace("$", ""));				
		}
		
		else if(paramFacility.getStage() == DevelopmentStage.DEVELOPED)
		{
			workersText.setText(String.valueOf(paramFacility.getWorkerCount()));
			levelsText.setText(String.valueOf(paramFacility.getEfficiency()));
			ownerNameText.setText(String.valueOf(paramFacility.getOwner()));
		}
		
		ImageView goodwillImageView = (ImageView) propertyRow.findViewById(R.id.IconGoodwill);	
		ViewHelper.setBackgroundImage(paramContext, goodwillImageView, "goodwill_icon_small.png");
		goodwillImageView.setLayoutParams(new LayoutParams(ViewHelper.dpToPx(10,paramContext),ViewHelper.dpToPx(12,paramContext)));

		TextView costText = (TextView)propertyRow.findViewById(R.id.txtPropertyPrice);
        // Ids derived from the facility id let other code find a card's price and count labels;
        // for facility id 7 they are 1507 and 507.
        costText.setId((int)(1500L + paramFacility.getId()));
        costText.setText(GameUtils.formatMoney(paramFacility.getPrice()).replace("$", ""));

        TextView countText = (TextView)propertyRow.findViewById(R.id.txtCount);
        countText.setId((int)(500L + paramFacility.getId()));      
        countText.setText(new StringBuilder(String.valueOf(paramFacility.getOwnedCount())).toString());     

        // Every card gets id 499, so the tag, which holds the facility id as text, is what tells
        // cards apart.
        propertyRow.setId(499);
        propertyRow.setTag(new StringBuilder(String.valueOf(paramFacility.getId())).toString() );
  
        propertyRow.setOnClickListener((View.OnClickListener)paramContext);	
                        
        return propertyRow;
    }
	
    /**
     * Keeps facilities that are built or owned at least once, then lays them out in full rows of
     * columns cards, followed by one partial row for the remainder.
     */
    private void addPropertyRows(Context paramContext, List facilities) 
    {       
    	List<Facility> devFacilities = new ArrayList<Facility>();
    	
		for(int i = 0 ; i < facilities.size() ; i++ )
		{			
			if(((Facility) facilities.get(i)).isBuilt() || ((Facility) facilities.get(i)).getOwnedCount() > 0)
			{
				devFacilities.add((Facility) facilities.get(i));
			}
		}

    	LinearLayout propertyRows;

    	// Example: a width of 480 px at density 1.5 gives box_width 165 and columns 2, so seven
    	// facilities make three full rows and one row of one. If the screen is narrower than one
    	// box, columns is 0 and the division below throws ArithmeticException.
    	int box_width = (int)(110 * ScreenMetrics.density);
    	int columns = ScreenMetrics.width / box_width;
    	
    	Log.i("DENSITY-PIXEL", "box_width:" + box_width + "Weapon/Row:" + columns);  
    	Log.i("Screen Resolution","WIDTH:" + ScreenMetrics.width + "HEIGHT:" + ScreenMetrics.height + "DENSITY:" + ScreenMetrics.density);  
    	
		int itemcount = devFacilities.size();
    	
		for (int i = 0; i < itemcount / columns; i++) 
		{      
			propertyRows = new LinearLayout(paramContext);
			
			for (int j = 0; j < columns; j++) 
			{	
				LinearLayout propertyView = createPropertyView(paramContext, (Facility) devFacilities.get(nextIndex));
		 
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										(int)(93 * ScreenMetrics.density),
										(int)(162 * ScreenMetrics.density));				
					
				params1.setMargins((int)(9 * ScreenMetrics.density),0,(int)(9 * ScreenMetrics.density),0);
	 		     		      		
				propertyRows.addView(propertyView, params1);
				
				nextIndex++;
			}
			
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
			params2.setMargins(0, 5, 0, 10);	
			addView(propertyRows, params2);		
		} 
	
		if(devFacilities.size() % columns > 0 )
		{
			propertyRows = new LinearLayout(paramContext);
			
			for (int j = 0; j < (devFacilities.size() % columns); j++) 
			{		
				LinearLayout propertyView = createPropertyView(paramContext, (Facility) devFacilities.get(nextIndex));
			 
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										(int)(93 * ScreenMetrics.density),
										(int)(162 * ScreenMetrics.density));				
					
				params1.setMargins((int)(9 * ScreenMetrics.density),0,(int)(9 * ScreenMetrics.density),0);
								
				propertyRows.addView(propertyView, params1);
		
				nextIndex++;		
			}
			
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
			params2.setMargins(0, 5, 0, 10);			
			addView(propertyRows, params2);	
		}
    }
        
    /**
     * Splits the global facility list by stage: UNDEVELOPED goes to undevelopedProperties and
     * every other stage goes to developedProperties.
     */
    private void classifyProperties()
    {
    	undevelopedProperties = new ArrayList();
    	developedProperties = new ArrayList();
    	
    	for (int i = 0; i < GameState.facilities.size() ; i++) 
    	{      	
    		if(((Facility)GameState.facilities.get(i)).getStage() == DevelopmentStage.UNDEVELOPED)
    		{
    			undevelopedProperties.add(GameState.facilities.get(i));
    		}
    		else
    		{
    			developedProperties.add(GameState.facilities.get(i));
    		}    		
    	}    	
    }
        
    /**
     * Applies at most one drawable per call, taking the oldest queued key first. A key whose
     * ImageView or drawable is missing, as after release, is skipped.
     */
    final synchronized void applyNextDrawable()
    {
    	String str2 = "";
        
        if (loadedKeys.size() > 0)
        {
        	str2 = (String)this.loadedKeys.get(0);
        	loadedKeys.remove(0);
        }
              
        if (!str2.equals(""))
        {
    		ImageView localImageView = (ImageView)this.imageViews.get(str2);
    		Drawable localDrawable = (Drawable)this.loadedDrawables.get(str2);
    	    	           
            if ((localDrawable != null) && (localImageView != null))
            {
            	try
        		{
		            localImageView.setBackgroundDrawable(localDrawable);        		
        		}
        
        		catch (Exception ex)
        		{
        			Log.w(getClass().getSimpleName(), ex.getMessage());
        		}
            	
                localImageView.forceLayout();
                postInvalidate();
                refreshDrawableState();         
           }
        }
    }

    /**
     * Call this when the view is discarded. The flag stops the loader before its next load, and
     * clearing imageViews while the loader iterates can end it through
     * ConcurrentModificationException.
     */
    public final void release()
    {
    	loadingCancelled = true; 	
    	imageViews.clear();
    	loadedKeys.clear();
        loadedDrawables.clear();
        System.gc();
    }
}
