/*
 * Downloads the image at the given URL and decodes it into a Drawable, returning null when the URL
 * is bad, the request fails, decoding fails or memory runs out.
 */
package com.game.parser;

import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DrawableLoader {

	public static Drawable loadDrawable(String path) {
		Drawable drawable = null;
		HttpURLConnection conn = null;
		BufferedInputStream bifs = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Both waits are capped at seven seconds, so a stalled server ends in a null result
			// rather than a hang.
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			conn.connect();
			bifs = new BufferedInputStream(conn.getInputStream());
			drawable = Drawable.createFromStream(bifs, path);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (bifs != null) {
				try {
					bifs.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return drawable;
	}
}
