/*
 * Displays a featured-app offer from the start intent's extras: name, amount, cost, a redirect
 * link and an icon link. A worker thread opens the icon link, and the handler hands the stream to
 * TJFAppNotifierImageRunnable on the UI thread. Both buttons close the screen, but Download first
 * opens FeaturedAppWebView with the redirect link.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a featured app (name, reward, cost and icon) that the dashboard passes in its extras.
 * Download opens the app's page; Skip closes this screen.
 */
public class TJFAppNotifierDisplay extends Activity implements View.OnClickListener {

	ImageView iconView;
	/**
	 * Read from the redirectURL extra and passed on as AppURL when Download is tapped.
	 */
	String redirectUrl;
	/**
	 * Built with the activity on the UI thread, so posts from the icon thread run there.
	 */
	final Handler handler = new Handler();

	public void onClick(View view) {
		if (view.getId() == R.id.btnDownloadApp) {
			Intent intent = new Intent(this, FeaturedAppWebView.class);
			intent.putExtra("AppURL", redirectUrl);
			startActivity(intent);
		}
		// Skip and Download both reach this line, so the offer screen closes in either case.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.tjf_app_notifier);

			// A missing extras bundle throws on the next line, and the catch below shows the
			// loading error instead.
			Bundle extras = getIntent().getExtras();
			((TextView) findViewById(R.id.txtappname)).setText(extras.getString("name"));
			((TextView) findViewById(R.id.txtseacash)).setText(String.valueOf(extras.getInt("amount")));
			((TextView) findViewById(R.id.txtprice)).setText(extras.getString("cost"));
			redirectUrl = extras.getString("redirectURL");
			iconView = (ImageView) findViewById(R.id.imgfeaturedicon);

			final String iconUrl = extras.getString("iconURL");
			// The icon is read off the UI thread; a failed load leaves the icon empty.
			new Thread() {
				public void run() {
					try {
						// The stream is handed to TJFAppNotifierImageRunnable as it is, unread.
						InputStream stream = new URL(iconUrl).openStream();
						handler.post(new TJFAppNotifierImageRunnable(TJFAppNotifierDisplay.this, stream));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

			findViewById(R.id.btnDownloadApp).setOnClickListener(this);
			findViewById(R.id.btnSkipApp).setOnClickListener(this);
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.root));
		System.gc();
		super.onDestroy();
	}
}
