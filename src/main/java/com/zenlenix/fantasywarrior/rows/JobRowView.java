/*
 * Builds one job row from an Invoice. It fills in payout, experience, energy and gangster counts,
 * up to two required-item slots, a mastery bar with stars, and a do-job button wired to the
 * context as click listener. Many child views get ids offset by the job id: 1000, 3000, 6000, 7000
 * and 8001 to 8003. Images load in the background. The constructor maps each image key to its
 * ImageView in viewCache, then starts one ImageLoadThread per key. Each thread stores its result
 * in drawableCache and pendingKeys under this row's lock, then posts refreshTask, which calls
 * applyPendingImage on the handler's thread.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Invoice;
import com.app.model.Session;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class JobRowView extends RelativeLayout
{
	/**
	 * Shared by every loader thread of this row. Each post runs applyPendingImage once.
	 */
	final Runnable refreshTask;
	/**
	 * Created in the constructor, so it posts to the Looper of the thread that builds the row.
	 */
	final Handler handler;
	/**
	 * Maps each image key to its loaded Drawable. Loader threads write it and applyPendingImage
	 * reads it, both while holding this row's lock.
	 */
	HashMap drawableCache;
	/**
	 * Maps each image key to the ImageView that shows it, and is filled only in the constructor
	 * before any loader starts. A repeated key replaces the earlier view, so two slots with the
	 * same image URL get a single load, and only the later view is filled.
	 */
	private HashMap viewCache;
	/**
	 * Keys that are loaded but not yet shown, in the order their loads finished.
	 */
	List pendingKeys;

	public JobRowView(final Context context, final Invoice invoice)
	{
		super(context);
		handler = new Handler();
		refreshTask = new RefreshTask(this);
		drawableCache = new HashMap();
		viewCache = new HashMap();
		pendingKeys = new ArrayList();
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.job_row_layout, null);
		ViewHelper.setBackgroundImage(context, row, "job_row_bg.png");
		ViewHelper.setLinearLayoutParams(row, ViewGroup.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(80, context),
				Gravity.CENTER_HORIZONTAL, ViewHelper.dpToPx(4, context), 0, ViewHelper.dpToPx(4, context), 0);

		// The hint arrow appears only while AppState.isPaused is set, when this invoice is the
		// very object at index 0 of GameState.fights (compared by reference) and AppState.index is
		// 1. Incrementing index means only the first matching row built gets the hint.
		// GameState.fights must not be empty here, or get(0) throws.
		if (AppState.isPaused)
		{
			if ((GameState.fights.get(0) == invoice) && (AppState.index == 1))
			{
				AppState.index++;
				final Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_right_left);
				// Each pass of the shake lasts 10 seconds, and -1 is Animation.INFINITE, so it
				// repeats until stopped.
				animation.setDuration(10000);
				animation.setRepeatCount(-1);
				final ImageView imgShadow = (ImageView) row.findViewById(R.id.ArrowDoJob);
				imgShadow.setVisibility(View.VISIBLE);
				imgShadow.setAlpha(AppState.hintAlpha);
				imgShadow.startAnimation(animation);
			}
		}

		//Experience
		final TextView lblExperience = (TextView) row.findViewById(R.id.lblExperience);
		ViewHelper.setThemeTextColorSecondary(context, lblExperience);

		//Earnings
		final TextView txtJobPayout = (TextView) row.findViewById(R.id.txtJobPayout);
		ViewHelper.setThemeTextColorSecondary(context, txtJobPayout);

		final String payout = GameUtils.formatMoney(GameUtils.calculateIncome(invoice));
		// substring(1) drops the first character of the formatted amount, so an empty formatted
		// string would throw here.
		txtJobPayout.setText(payout.substring(1).toString());
		txtJobPayout.setTypeface(Fonts.titleFont);
		// For example, job id 12 gives the payout label id 3012.
		txtJobPayout.setId( 3000 + (int)invoice.getJobId() );

		//Experience
		final TextView txtExperience = (TextView) row.findViewById(R.id.txtExperience);
		txtExperience.setText(invoice.getExperienceGained()+"");

		//Job Name
		final TextView txtJobName = (TextView) row.findViewById(R.id.txtJobName);
		txtJobName.setText(invoice.getDescription());
		ViewHelper.setThemeTextColorSecondary(context, txtJobName);

		ViewHelper.setThemeTextColorSecondary(context, txtExperience);

		final LinearLayout specialItems = (LinearLayout) row.findViewById(R.id.specialItems);
		if (invoice.getGainedItem() != null)
		{
			// The key is the item's image URL turned into a String, so a null URL becomes the key
			// "null". The slot's ImageView is filled once that key's loader finishes.
			viewCache.put(invoice.getGainedItem().getImageUrl() + "", (ImageView) specialItems
					.findViewById(R.id.imgSpecialItem));
			((TextView) row.findViewById(R.id.txtProbability)).setText(invoice.getGainedItem().getItemCount() + "%");
		}
		else
		{
			// INVISIBLE, unlike GONE, keeps the space, so the rest of the row does not shift.
			specialItems.setVisibility(View.INVISIBLE);
		}

		// Energy
		final TextView txtRequiredEnergy = (TextView) row.findViewById(R.id.txtRequiredEnergy);
		ViewHelper.setThemeTextColorSecondary(context, txtRequiredEnergy);
		txtRequiredEnergy.setText(invoice.getEnergyRequired() + "");


		//Gangsters
		final TextView txtRequiredGangsters = (TextView) row.findViewById(R.id.requiredGangsters);
		ViewHelper.setThemeTextColorSecondary(context, txtRequiredGangsters);
		txtRequiredGangsters.setText(invoice.getGangstersRequired() + "");


		// At most two required items are shown, in list order: the first goes to slot 1 and the
		// second to slot 2.
		for (int i = 0; i < invoice.getRequiredItems().size() && i < 2; i++)
		{
			final Session session = (Session) invoice.getRequiredItems().get(i);
			TextView txtWeaponCount = null;
			ImageView imgWeapon = null;
			RelativeLayout requiredWeapon = null;
			if (i == 0)
			{

				requiredWeapon = (RelativeLayout) row.findViewById(R.id.requiredWeapon1);
				txtWeaponCount = (TextView) row.findViewById(R.id.txtWeaponCount1);
				imgWeapon = (ImageView) row.findViewById(R.id.imgWeapon1);

			}
			else if (i == 1)
			{

				requiredWeapon = (RelativeLayout) row.findViewById(R.id.requiredWeapon2);
				txtWeaponCount = (TextView) row.findViewById(R.id.txtWeaponCount2);
				imgWeapon = (ImageView) row.findViewById(R.id.imgWeapon2);

			}
			// For example, item id 5, job id 12 and payout 300 give 100317. The sum is
			// cast to int only after adding.
			requiredWeapon.setId((int) (100000 + session.getItemId() + invoice.getJobId() + +invoice.getPayout()));
			if (invoice.getDescription().equals("Pick off the Enemy Troops")) {
				long ids = (long) (session.getItemId()+ invoice.getJobId() + invoice.getPayout());
			}

			// The tag is the whole invoice, so a click on a slot gives the handler every field of
			// the job.
			requiredWeapon.setTag(invoice);
			requiredWeapon.setOnClickListener((OnClickListener) context);

			// Weapon images share viewCache with the gained-item image, so an item whose URL
			// matches another's replaces that entry.
			viewCache.put(session.getImageUrl() + "", imgWeapon);
			// For example, item id 5 gives the count label id 100000085.
			txtWeaponCount.setId( (int) (100000080 + session.getItemId()) );
			// When the owned count covers the required count, the count gets the normal
			// background; otherwise it gets the red one. The slot stays clickable in both cases.
			if (session.getItemCount() <= session.getOwnedCount())
			{
				txtWeaponCount.setBackgroundResource(R.drawable.weapon_count_bg);
				requiredWeapon.setClickable(true);

			}
			else
			{
				txtWeaponCount.setBackgroundResource(R.drawable.weapon_count_red_bg);
				requiredWeapon.setClickable(true);
			}

			txtWeaponCount.setText(session.getItemCount() + "");
			// The count is drawn in dark gray, RGB 46, 46, 46, on either background.
			txtWeaponCount.setTextColor(Color.rgb(46, 46, 46));
			// Each filled slot is made visible here; slots with no item are not touched.
			requiredWeapon.setVisibility(View.VISIBLE);
		}

		// Do Job button
		final Button btnDoJob = (Button) row.findViewById(R.id.btnPerformJob);
		ViewHelper.setBackgroundImage(context, btnDoJob, "smallpress.png");
		final LinearLayout.LayoutParams smallpress = new LinearLayout.LayoutParams(ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context));
		btnDoJob.setLayoutParams(smallpress);
		// For example, job id 12 gives the do-job button id 1012, which the click handler
		// receives.
		btnDoJob.setId( 1000 + (int)invoice.getJobId() );
		btnDoJob.setOnClickListener((OnClickListener) context);

		// Fill Goodwill Icon
		final ImageView imgGoodwillIcon = (ImageView) row.findViewById(R.id.IconGoodwill);
		ViewHelper.setBackgroundImage(context, imgGoodwillIcon, "goodwill_icon_small.png");
		final RelativeLayout.LayoutParams goodwillIcon = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(10, context),
				ViewHelper.dpToPx(12, context));
		// These are RelativeLayout params, so the icon sits at the bottom of its RelativeLayout
		// parent.
		goodwillIcon.addRule(ALIGN_PARENT_BOTTOM);
		imgGoodwillIcon.setLayoutParams(goodwillIcon);

		//Fill Energy Icon
		final ImageView imgEnergyIcon = (ImageView) row.findViewById(R.id.energyIcon);
		ViewHelper.setBackgroundImage(context, imgEnergyIcon, "energy_icon.png");
		final LinearLayout.LayoutParams energyicon =	new LinearLayout.LayoutParams(ViewHelper.dpToPx(15, context),
				ViewHelper.dpToPx(25, context));
		// The energy icon is 15 by 25 dp with 15 dp of space below it.
		energyicon.setMargins(0,0,0,ViewHelper.dpToPx(15, context));
		imgEnergyIcon.setLayoutParams(energyicon);

		//Fill Gangsters Icon
		final ImageView imgGangstersIcon = (ImageView) row.findViewById(R.id.imageView3);
		ViewHelper.setBackgroundImage(context, imgGangstersIcon, "gang_icon.png");
		final LinearLayout.LayoutParams gangstersIcon = new LinearLayout.LayoutParams(ViewHelper.dpToPx(21, context),
				ViewHelper.dpToPx(22, context));
		imgGangstersIcon.setLayoutParams(gangstersIcon);

		// Job Mastery Progress
		final LinearLayout progressBarPanel = (LinearLayout) row.findViewById(R.id.ProgressBarPanel);
		// For example, job id 12 gives the panel id 6012.
		progressBarPanel.setId( 6000 + (int)invoice.getJobId() );


		// Progress Bar Settings
		// ProgressBar
		final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.jobMasteryProgress);
		// For example, job id 12 gives the bar id 7012. Progress runs from 0 to 100.
		progressBar.setId(7000 + (int) invoice.getJobId());
		progressBar.setMax(100);

		final float roundedCorners[] =
		{ 5, 5, 5, 5, 5, 5, 5, 5 };
		// The eight radii are x and y pairs for the four corners, so every corner is rounded by 5
		// pixels.
		final ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(roundedCorners, null, null));
		pgDrawable.getPaint().setColor(Color.parseColor("#87CEEB"));
		// ClipDrawable with LEFT gravity and HORIZONTAL orientation shows the fill from the left
		// in proportion to the progress value.
		final ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progress);
		progressBar.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));

		// At 300 mastery or more the bar is full. Below that, it shows progress within the current
		// band of 100: mastery 250 gives 50, and mastery 100 gives 0.
		if(invoice.getMastery()>=300)
		{
			progressBar.setProgress(100);
		}
		else
		{
			progressBar.setProgress(invoice.getMastery()%100);
		}

		// Stars
		final ImageView starImage1 = (ImageView) row.findViewById(R.id.starImage1);
		// Star ids are the job id plus 8001, 8002 and 8003, so job id 12 gives 8013, 8014 and
		// 8015.
		starImage1.setId((int) invoice.getJobId() + 8001);
		final ImageView starImage2 = (ImageView) row.findViewById(R.id.starImage2);
		starImage2.setId((int) invoice.getJobId() + 8002);
		final ImageView starImage3 = (ImageView) row.findViewById(R.id.starImage3);
		starImage3.setId((int) invoice.getJobId() + 8003);

		// One star is shown per full 100 mastery, up to three. For example, 250 shows two stars
		// and 99 shows none.
		if(invoice.getMastery()>= 300)
		{
			starImage1.setVisibility(View.VISIBLE);
			starImage2.setVisibility(View.VISIBLE);
			starImage3.setVisibility(View.VISIBLE);
		}
		else if(invoice.getMastery()>= 200)
		{
			starImage1.setVisibility(View.VISIBLE);
			starImage2.setVisibility(View.VISIBLE);
			starImage3.setVisibility(View.INVISIBLE);
		}
		else if(invoice.getMastery()>= 100)
		{
			starImage1.setVisibility(View.VISIBLE);
			starImage2.setVisibility(View.INVISIBLE);
			starImage3.setVisibility(View.INVISIBLE);
		}
		else{
			starImage1.setVisibility(View.INVISIBLE);
			starImage2.setVisibility(View.INVISIBLE);
			starImage3.setVisibility(View.INVISIBLE);
		}


		// loadImages runs last, after viewCache holds every slot, so no loader starts before all
		// keys and views are known.
		addView(row);
		loadImages();
	}

	// Starts one loader thread per image key
	private void loadImages()
	{
		// One thread starts at once for each distinct key, with no limit on how many run at the
		// same time.
		final Set entrySet = viewCache.keySet();
		for (final Iterator it = entrySet.iterator(); it.hasNext();)
		{
			final String key = (String) it.next();
			final Thread t = new ImageLoadThread(this, key);
			t.start();
		}

	}

		// Shows the next loaded image on its view
		final synchronized void applyPendingImage()
		{
			// An empty key means there is nothing to apply on this call.
			String key="";
			// The oldest pending key is taken. There is one refreshTask post per finished load, so
			// each call applies at most one image.
			if(pendingKeys.size()>0)
			{
				key=(String)pendingKeys.get(0);
				if(key!=null)
				{
					pendingKeys.remove(0);
				}
			}
			if (key != null && !key.equals(""))
			{
				final ImageView imgView = (ImageView) viewCache.get(key);
				final Drawable d = (Drawable) drawableCache.get(key);
				// If the drawable or the view is missing, nothing changes, and the key has already
				// been removed from the queue.
				if (d != null && imgView != null)
				{
					try
					{
						imgView.setImageDrawable(d);
						// The tag keeps the drawable that is now shown on this view.
						imgView.setTag(d);
					}
					catch (final Exception ex)
					{
					}
					// These calls request a new layout and a redraw so the new image appears.
					imgView.forceLayout();
					this.postInvalidate();
					this.refreshDrawableState();
				}

			}
		}
}
