/*
 * Builds a list with one row per shout-out account, inflated from shoutout_row, followed by an
 * optional more button. Each row gets its three background layers and the sender's avatar, time,
 * name and trimmed message. The account's gang id chooses which buttons the row shows. Every
 * button uses the context as its click listener and is told apart by a fixed id and a tag, so the
 * context must implement View.OnClickListener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Account;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class ShoutoutListView extends LinearLayout 
{	    
	public ShoutoutListView(Context context, List shoutOuts)
	{
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(1);
		
		for (int i = 0; i < shoutOuts.size() ; i++) 
		{			
			// shoutOuts must hold Account objects, or this cast throws.
			Account account = (Account)shoutOuts.get(i); 

			// The row is inflated with no parent, so its outer layout params come only from the
			// addView at the end of the loop.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			RelativeLayout shoutOutRow = (RelativeLayout) inflater.inflate(R.layout.shoutout_row, null);									
			
			// The three layers get their images, then RelativeLayout rules stack them. The top
			// strip is 6 dp, the middle wraps its content and so grows with the message, and the
			// bottom strip is 6 dp and sits below the middle.
			ViewHelper.setBackgroundImage(context, (View)shoutOutRow.findViewById(R.id.topLayer), "bg_top.png");
			ViewHelper.setBackgroundImage(context, (View)shoutOutRow.findViewById(R.id.middleLayer), "bg_middle.png");
			ViewHelper.setBackgroundImage(context, (View)shoutOutRow.findViewById(R.id.bottomLayer), "bg_bottom.png");
			
			View topLayout = (View)shoutOutRow.findViewById(R.id.topLayer);
			RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,ViewHelper.dpToPx(6,context));						
			topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			topLayout.setLayoutParams(topLayoutParams);
			
			View middleLayout = (View)shoutOutRow.findViewById(R.id.middleLayer);
			RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			middleLayoutParams.addRule(RelativeLayout.BELOW,R.id.topLayer);
						
			middleLayout.setLayoutParams(middleLayoutParams);
			
			View bottomLayout = (View)shoutOutRow.findViewById(R.id.bottomLayer);
			RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,ViewHelper.dpToPx(6,context));			
			bottomLayoutParams.addRule(RelativeLayout.BELOW,R.id.middleLayer);			
						
			bottomLayout.setLayoutParams(bottomLayoutParams);
						
			ImageView avatarImageView = (ImageView) shoutOutRow.findViewById(R.id.AvatorImageView);		
			// The avatar is chosen by the shout-out's avatar id.
			ViewHelper.setAvatarImage(avatarImageView, account.getAvatarId());			
			// Every avatar ends with id 800, so this id does not tell rows apart.
			avatarImageView.setId(800);
			
	        TextView timeLabel = (TextView)shoutOutRow.findViewById(R.id.txtTime);
	        ViewHelper.setBrownThemeTextColor(context,timeLabel);
	        timeLabel.setText(account.getDateSent());
	        
	        TextView titleLabel = (TextView)shoutOutRow.findViewById(R.id.txtTitle);
	        ViewHelper.setThemeTextColorTertiary(context,titleLabel);
	        titleLabel.setText(account.getSenderName());
        	// Long sender names are cut with an ellipsis at the end.
        	titleLabel.setEllipsize(TextUtils.TruncateAt.END);	        
	         
	        TextView detailLabel = (TextView)shoutOutRow.findViewById(R.id.txtDetail);
	        ViewHelper.setBrownThemeTextColor(context,detailLabel);
	        // getMessage must not be null; surrounding whitespace is trimmed.
	        detailLabel.setText(account.getMessage().trim());
	        
		    // The gang id selects the row kind. Above 0 is a player row with message and hit-list
		    // buttons. 0 with a non-empty URL is a link row with a clickable URL button. -1
		    // with a non-empty URL is the admin's rate-up row, whose URL button (6080) opens
		    // the link. Any other id keeps the layout's default buttons.
		    if ((account.getGangId() > 0L)) 
		    {
			  	Button urlButton = (Button)shoutOutRow.findViewById(R.id.btnURL);
			  	urlButton.setVisibility(View.GONE);
			        				
			  	Button messageButton = (Button) shoutOutRow.findViewById(R.id.btnMessage);	
				ViewHelper.setBackgroundImage(context, messageButton, "message_button.png");
				ViewHelper.setLinearLayoutParams(messageButton, ViewHelper.dpToPx(35,context), ViewHelper.dpToPx(33,context), LayoutParams.FILL_PARENT,-1,0,0,0);
			    messageButton.setId(6060);
			    // The tag carries the sender's gang id as a Long, so the click handler can read it
			    // from the button.
			    messageButton.setTag(Long.valueOf(account.getGangId()));
			    messageButton.setOnClickListener((View.OnClickListener)context);		    
		      
			  	Button addToHitListButton = (Button)shoutOutRow.findViewById(R.id.btnAddToHitList);
				ViewHelper.setBackgroundImage(context, addToHitListButton, "smallup.png");			
				ViewHelper.setLinearLayoutParams(addToHitListButton, ViewHelper.dpToPx(107,context), ViewHelper.dpToPx(40,context), LayoutParams.FILL_PARENT,-1,0,0,0);
			    addToHitListButton.setId(1950);
			    // The hit-list button carries the whole Account rather than just the id.
			    addToHitListButton.setTag(account);
			    addToHitListButton.setOnClickListener((View.OnClickListener)context);		    
			       
			    // No message or hit-list buttons on the player's own shoutouts
			    if(account.getGangId() == GameState.profile.getGangId())
			    {
			    	messageButton.setVisibility(View.GONE);
			      	addToHitListButton.setVisibility(View.GONE);
			    }		      
		    }		    	    
		    else if (((account.getGangId() == 0L)) && (account.getUrl() != null) && (!account.getUrl().toString().equals("") )) 
		    {
			    Button messageButton = (Button)shoutOutRow.findViewById(R.id.btnMessage);
			    messageButton.setVisibility(View.GONE);
			      	  
			    Button addToHitListButton = (Button)shoutOutRow.findViewById(R.id.btnAddToHitList);			  
			    addToHitListButton.setVisibility(View.GONE);
			      	  
			    // Link rows hide the avatar too, leaving the text and the URL button.
			    avatarImageView.setVisibility(View.GONE);
			    		  		  
			    Button urlButton = (Button)shoutOutRow.findViewById(R.id.btnURL);
			    ViewHelper.setBackgroundImage(context, urlButton, "btnurlimage.png");		
				ViewHelper.setLinearLayoutParams(urlButton, ViewHelper.dpToPx(31,context), ViewHelper.dpToPx(31,context), LayoutParams.FILL_PARENT,-1,0,0,0);
				 urlButton.setVisibility(View.VISIBLE);	 		      	  
			     
			     urlButton.setId(6070);
				 // The URL travels in the tag, so the click handler can read it from the
				 // clicked view.
				 urlButton.setTag(account.getUrl());
				 urlButton.setOnClickListener((View.OnClickListener)context);			     	        			         
		    } 
		    
		    else if ((account.getGangId() == -1L) && (account.getUrl() != null) && (!account.getUrl().toString().equals(""))) 
		    {
		      	  Button messageButton = (Button)shoutOutRow.findViewById(R.id.btnMessage);
		      	  messageButton.setVisibility(View.GONE);
		      	  
		      	  Button addToHitListButton = (Button)shoutOutRow.findViewById(R.id.btnAddToHitList);
		      	  addToHitListButton.setVisibility(View.GONE);
		      	  
		      	  avatarImageView.setVisibility(View.GONE);
		      		  
		      	  Button urlButton = (Button)shoutOutRow.findViewById(R.id.btnURL);			     
		      	  urlButton.setVisibility(View.VISIBLE);			     
		      	  // Id 6080 instead of 6070 keeps these clicks apart from link-row clicks in the
		      	  // shared handler.
		      	  urlButton.setId(6080);
		      	  urlButton.setTag(account.getUrl());		      	  
		      	  urlButton.setOnClickListener((View.OnClickListener)context);
		    } 
		    	   
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);			
			// Each row gets 5 dp side margins, 10 dp above and 8 dp below.
			linearLayoutParams.setMargins(ViewHelper.dpToPx(5,context), ViewHelper.dpToPx(10,context), ViewHelper.dpToPx(5,context), ViewHelper.dpToPx(8,context) );
					
			addView(shoutOutRow, linearLayoutParams);	        
      	}      
      	
      	// The more button is added after all rows and only when gameWakeOn is set; the handler
      	// recognizes its clicks by id 2003.
      	if( GameState.gameWakeOn )
      	{
      		LinearLayout moreButtonRow  = new LinearLayout(context);	
      		Button moreButton = new Button(context);	
      		moreButton.setBackgroundResource(R.drawable.more_button);      		
      		moreButton.setId(2003);   		
      		moreButton.setOnClickListener((View.OnClickListener)context);
      		      		
      		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
      		layoutParams.setMargins(ViewHelper.dpToPx(0,context), ViewHelper.dpToPx(2,context), ViewHelper.dpToPx(0,context), ViewHelper.dpToPx(8,context) );
			moreButtonRow.addView(moreButton, layoutParams);
      
      		addView(moreButtonRow,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
      	}
	}	
}
