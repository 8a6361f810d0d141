// Stand-in for the old AdMob SDK's AdView (com.admob.android.ads): no ad is ever fetched, so the
// view stays hidden (GONE), as a banner without an ad does.
package com.admob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity)
	{
		super(activity);
		setVisibility(View.GONE);
	}

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setVisibility(View.GONE);
	}
}
