package com.game.parser;

import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DrawableLoader {

	public static Drawable loadDrawable(String path) {
		Drawable drawable = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(7000);
			conn.connect();
			BufferedInputStream bifs = new BufferedInputStream(conn.getInputStream());
			drawable = Drawable.createFromStream(bifs, path);
			bifs.close();
			conn.disconnect();
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return drawable;
	}
}
