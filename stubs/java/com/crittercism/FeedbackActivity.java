// Stand-in for the Crittercism SDK's FeedbackActivity (com.crittercism): the feedback service is
// not here, so the screen closes at once, returning RESULT_CANCELED.
package com.crittercism;

import android.app.Activity;
import android.os.Bundle;

public class FeedbackActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
