/*
 * Opens the page at AppState.facebookUrl in the layout's WebView with JavaScript enabled. No
 * WebViewClient is set, so links the page follows may be handed to another app.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;

public class FacebookLikePage  extends Activity {

	
	private WebView likeWebView;

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.facebook_like_page);

		
		likeWebView = (WebView) findViewById(R.id.webview);

		likeWebView.getSettings().setJavaScriptEnabled(true);


		likeWebView.loadUrl(AppState.facebookUrl);

		
	}
}
