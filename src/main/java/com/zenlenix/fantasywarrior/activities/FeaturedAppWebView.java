/*
 * Loads the address passed in the "AppURL" extra into the layout's WebView and recycles its views
 * when the activity is destroyed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

public class FeaturedAppWebView extends Activity {

	WebView appWebView;
   
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			 LayoutFactory.getLayout();
			setContentView(R.layout.featuredappwebview);
        
		        
			appWebView = (WebView)findViewById(R.id.FeaturedAppWebView1);
			
			// Without extras, getExtras returns null and the next call throws, so the error dialog
			// is shown instead. A bundle without the key yields a null url.
			Bundle extras = getIntent().getExtras();
			String url = extras.getString("AppURL");
			

			appWebView.loadUrl(url);
		} catch (Exception error) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
    }
    
    @Override
    protected void onDestroy() {
    	// Recycles the views under the root layout and requests a garbage collection before the
    	// activity is torn down.
    	ViewHelper.recycleViewTree(findViewById(R.id.FWV_ROOT));
    	System.gc();

    	super.onDestroy();
    }
	

}
