/*
 * Static UI helpers for the game's screens: dp conversion, cached full-screen layout params,
 * layout-param builders, images from a per-stage asset folder, flag and avatar drawables by index,
 * text colors by stage, progress-bar styling, alert dialogs and view-tree teardown. Image and
 * color helpers read GameState.profile's stage id on each call, so a profile must exist first.
 * getScreenLayoutParams caches its result and fills ScreenMetrics as a side effect.
 */
package com.zenlenix.fantasywarrior.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class ViewHelper {

	public static LinearLayout.LayoutParams layoutParams;

	public static String enabledFlag = "false";
	public static int defaultValue = com.app.state.Tier.highTier;
	public static boolean soundEnabled = true;
	public static boolean vibrationEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean notificationsEnabled = true;
	public static boolean animationsEnabled = true;
	public static int interval = 5000;
	public static String lastMessage = "";
	public static String lastTitle = "";
	public static String lastText = "";
	public static boolean pendingRefresh = false;
	public static boolean autoSave = true;
	public static int maxRetries = 5;
	/**
	 * Only the drawable from the latest setPressedBackground call is kept here; each call replaces
	 * it.
	 */
	private static StateListDrawable stateDrawable;

	/**
	 * Negative attribute ids require the state to be absent, so this set matches a view that is
	 * not focused, not selected and not pressed.
	 */
	public static final int pressedStateSet[] = { -android.R.attr.state_focused,
			-android.R.attr.state_selected, -android.R.attr.state_pressed };
	/**
	 * An empty set matches any state, so when added last to a StateListDrawable it acts as the
	 * fallback.
	 */
	public static final int defaultStateSet[] = new int[0];

	public static int dpToPx(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, while 3 dp gives 4.5
		// and returns 4.
		return (int) (dp * density);
	}

	/**
	 * The first call measures the display and caches the params, and it needs an Activity context.
	 * Later calls return that same shared object, so a size change is missed unless layoutParams
	 * is reset to null.
	 */
	public static LinearLayout.LayoutParams getScreenLayoutParams(
			Context context) {
		if (null == layoutParams) {
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			// ScreenMetrics keeps its defaults until this line first runs.
			ScreenMetrics.width = display.getWidth();
			ScreenMetrics.height = display.getHeight();
			ScreenMetrics.density = context.getResources().getDisplayMetrics().density;
			layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.MarginLayoutParams(display.getWidth(),
							display.getHeight()));
		}
		if (null == layoutParams) {
			layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.MarginLayoutParams(320, 480));
		}
		return layoutParams;
	}
	
	/**
	 * A left of -1 skips all margins, and the bottom margin is always 0. Only four rule values are
	 * recognized; any other, such as ALIGN_PARENT_LEFT, adds no rule, and at most one rule is ever
	 * added.
	 */
	public static void setRelativeLayoutParams(View view, int width, int height, int rule, int left, int top, int right){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		if(left!=-1){
			params.setMargins(left, top, right, 0);
		}
		if(rule == RelativeLayout.CENTER_VERTICAL){
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		if(rule == RelativeLayout.ALIGN_PARENT_RIGHT){
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		if(rule == RelativeLayout.CENTER_HORIZONTAL){
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		if(rule == RelativeLayout.ALIGN_PARENT_TOP){
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		view.setLayoutParams(params);
	}
	
	/**
	 * A weight of -1 keeps the default weight of 0, and a left of -1 skips all four margins.
	 */
	public static void setLinearLayoutParams(View view, int width, int height, int weight, int left, int top, int right, int bottom){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		if(weight!=-1){
			params.weight =  weight;
		}
		if(left!=-1){
			params.setMargins(left, top, right, bottom);
		}
		view.setLayoutParams(params);
	}

	public static void setBackgroundImage(Context context, View view,
			String image) {
		try {
			// Assets are read from images/<stage id>/<image>; for stage 3 and image bg.png the
			// path is images/3/bg.png.
			InputStream inputStream = context.getAssets().open("images/"+GameState.profile.getStageId()+"/"+image);
			// The drawable decodes the whole stream when it is built, so closing the stream on the
			// next line does not affect it.
			view.setBackgroundDrawable(new BitmapDrawable(inputStream));
			inputStream.close();
		} catch (IOException ioException) {
			Log.i("IOException", ioException.getMessage());
		}
	}
	
	public static void setFlagImage(ImageView view, int tag) {
		// Tags 1 to 4 pick one of four drawables; any other tag leaves the current background
		// untouched.
		switch(tag){
		case 1:
			view.setBackgroundResource(R.drawable.russia);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.britin);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.usa);
			break;
		case 4:
			view.setBackgroundResource(R.drawable.chaina);
			break;
		}
	}
	
	public static void setAvatarImage(ImageView view, int tag) {
		// Tags 1 to 6 pick one of six avatar drawables; any other tag changes nothing.
		switch(tag){
		case 1:
			view.setBackgroundResource(R.drawable.first_avator);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.second_avator);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.third_avator);
			break;
		case 4:
			view.setBackgroundResource(R.drawable.fourth_avator);
			break;
		case 5:
			view.setBackgroundResource(R.drawable.fifth_avator);
			break;
		case 6:
			view.setBackgroundResource(R.drawable.sixth_avator);
			break;
		}
	}

	public static void setPressedBackground(Context context, View view,
			String defaultImage, String clickedImage) {
		try {
			// Both images come from the same per-stage folder; the clicked image loads first, and
			// each stream is closed before the next one is opened.
			InputStream inputStream = context.getAssets().open("images/"+GameState.profile.getStageId()+"/"+clickedImage);
			BitmapDrawable clickedDrawable = new BitmapDrawable(inputStream);
			inputStream.close();
			inputStream = context.getAssets().open("images/"+GameState.profile.getStageId()+"/"+defaultImage);
			BitmapDrawable defaultDrawable = new BitmapDrawable(inputStream);
			inputStream.close();
			// If either load fails, the method leaves before this point, so the view keeps its old
			// background and the stateDrawable field keeps its previous value.
			stateDrawable = new StateListDrawable();
			// StateListDrawable takes the first matching entry, so clickedImage shows while the
			// view is not focused, selected or pressed, and defaultImage shows otherwise.
			stateDrawable.addState(ViewHelper.pressedStateSet, clickedDrawable);
			stateDrawable.addState(ViewHelper.defaultStateSet, defaultDrawable);
			view.setBackgroundDrawable(stateDrawable);
		} catch (IOException ioException) {
			Log.i("IOException", ioException.getMessage());
		}
	}

	/**
	 * Stage 1 or 2 gives white, stages 3 to 5 give black, and any other id, such as 0 or 6, gives
	 * white; the Secondary, Tertiary, Neutral, Primary and Alt variants use this same mapping.
	 */
	public static void setThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	public static void setThemeTextColorSecondary(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	public static void setThemeTextColorTertiary(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	/**
	 * Stages 3 to 5 use brown; stage 1, 2 or any other id uses white.
	 */
	public static void setBrownThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.brown_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.brown_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.brown_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	/**
	 * The reverse of setThemeTextColor: stages 3 to 5 give white, and stage 1, 2 or any other id
	 * gives black.
	 */
	public static void setInvertedThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		}
	}
	
	/**
	 * Only stage 4 gives white; stages 1 to 3, stage 5 and any other id give black.
	 */
	public static void setDarkThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2||GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		}
	}
	
	/**
	 * Stages 3 to 5 use red_brown_color; stage 1, 2 or any other id uses dark_white_color.
	 */
	public static void setRedBrownThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.dark_white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.red_brown_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.red_brown_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.red_brown_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.dark_white_color));
		}
	}
	
	public static void setNeutralThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	public static void setPrimaryThemeTextColor(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	/**
	 * Unlike setThemeTextColor, stage 5 gives white here: only stages 3 and 4 give black, and
	 * every other id gives white.
	 */
	public static void setThemeTextColorNoFifth(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	/**
	 * Maps stages exactly as setThemeTextColorNoFifth does: stages 3 and 4 give black, while stage
	 * 5 and every other id give white.
	 */
	public static void setThemeTextColorNoFourthOrFifth(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	public static void setThemeTextColorAlt(Context context, TextView textView) {
		if(GameState.profile.getStageId()==1||GameState.profile.getStageId()==2){
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		} else if(GameState.profile.getStageId()==3){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==4){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else if(GameState.profile.getStageId()==5){
			textView.setTextColor(context.getResources().getColor(
					R.color.black_color));
		} else {
			textView.setTextColor(context.getResources().getColor(
					R.color.white_color));
		}
	}
	
	public static void styleProgressBar(ProgressBar progressBar, Context context){
        // The eight radii give each of the four corners an x and a y radius of 5, in raw pixels
        // rather than dp.
        float[] outerRadii = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable progressDrawable = new ShapeDrawable(rr);

        progressDrawable.getPaint().setColor(Color.parseColor("#ffcc00"));
        
        // Clipping from the left shows a share of the fill set by the drawable's level;
        // ProgressBar sets the level to progress/max times 10000, so 30 of 100 gives 3000 and
        // shows the left 30%.
        ClipDrawable progress = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progress);
        // The platform's horizontal progress drawable is drawn behind the yellow fill.
        progressBar.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
	}

	/**
	 * Both OK and a back-key press finish the calling screen, so context must be an Activity; a
	 * failure while building or showing the dialog, such as a BadTokenException after the activity
	 * has gone, is swallowed.
	 */
	public static void showErrorDialog(Context context, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_title))
					.setMessage(message)
					.setPositiveButton(context.getString(R.string.txt_ok), new FinishOnClickListener(context));
			builder.setOnKeyListener(new BackKeyListener(context));
			builder.show();
		} catch(Exception exception){
		}
	}
	
	/**
	 * OK only closes the dialog and the back key cancels it as usual, so the calling screen stays
	 * open; errors while building or showing the dialog are swallowed.
	 */
	public static void showMessageDialog(Context context, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_title))
					.setMessage(message)
					.setPositiveButton(context.getString(R.string.txt_ok), new DismissClickListener());
			builder.show();
		} catch(Exception exception){
		}
	}

	// Detaches background callbacks and removes child views so the tree can be collected.
	public static void recycleViewTree(View view) {
		// Each call catches its own exceptions, so a failure in one child's subtree stops just
		// that subtree while the parent goes on; a null view does nothing.
		try {
			if (view.getBackground() != null) {
				// Clearing the callback drops the drawable's reference back to this view, so a
				// drawable kept elsewhere no longer holds the view in memory.
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
					recycleViewTree(((ViewGroup) view).getChildAt(index));
				}
				// AdapterView throws UnsupportedOperationException from removeAllViews, so its
				// children are cleaned but left attached.
				if (!(view instanceof AdapterView<?>)) {
					((ViewGroup) view).removeAllViews();
				}
			}
		} catch(Exception exception){
		}
	}

	// Returns the first installed launcher app whose package is in the configured list, or "".
	public static String findLauncherPackage(Context context) {
		String packageName = "";
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The outer loop follows PackageManager's order, not the config list's order: with items a
		// and b and launchers listed as b, c, a, the result is b.
		for (ResolveInfo tempInfo : context.getPackageManager()
				.queryIntentActivities(intent, 0)) {
			// With no config or no items nothing can match, and the scan ends returning the empty
			// string.
			if (GameState.config != null
					&& GameState.config.getItems() != null) {
				Iterator<?> iterator = GameState.config.getItems().iterator();
				while (iterator.hasNext()) {
					// Each item is cast to String, so a non-String item throws a
					// ClassCastException out of this method.
					String name = (String) iterator.next();
					if (tempInfo.activityInfo.packageName
							.equals(name)) {
						packageName = name;
						// The flag is only ever set to true here; a later call with no match does
						// not clear it.
						GameState.launcherAppFound = true;
						break;
					}
				}
			}
			// Stops the outer scan once the inner loop has found a match, since the break above
			// only leaves the inner loop.
			if (packageName.length() > 0) {
				break;
			}
		}
		return packageName;
	}
}
