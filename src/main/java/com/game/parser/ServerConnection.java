/*
 * Sends form-style POST requests over HTTPS and returns the server's reply as text. doRequest
 * drives the flow: openSslConnection prepares the connection with header values from GameState,
 * buildXmlData wraps the name/value map in a Data element and xor-encodes it, the body is written,
 * and the reply is read in full and passed through xorDecode. Both xor helpers key on the
 * characters of GameState.blankSeven, so decoding restores what encoding produced. Any failure
 * reaches callers as an AppException.
 */
package com.game.parser;

import com.app.error.AppException;
import com.app.state.GameState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class ServerConnection {
	
	
	
	/**
	  * Decodes data by xor-ing each character with every key character, last to first.
	  * @param data
	  * @return data xor decoded
	  */
	private static String xorDecode(final String data) {
		final StringBuilder modData = new StringBuilder(data);
		final StringBuilder out = new StringBuilder(data.length());
		try {
			for (int i = 0; i < data.length(); i++) {
				char c = modData.charAt(i);
				// Xor is order-independent, so running the key last to first undoes xorEncode;
				// with key chars 0x01 and 0x03, 'C' (0x43) becomes 0x40 and then 0x41, 'A'.
				for (int j = GameState.blankSeven.length() -1 ; j >= 0 ; j--) {
                	c = (char) (c ^ GameState.blankSeven.charAt(j));
				}
                out.append(c);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return out.toString();
	}
	
	public static String sendRequest(String url, String pageName, HashMap data)
			throws AppException {
		return doRequest(url, pageName, data);
	}
	
	public static String sendDefaultRequest(String pageName, HashMap data)
			throws AppException {
		// Same as sendRequest, but the target URL is the one held in GameState.defaultNameCopy.
		return doRequest(GameState.defaultNameCopy, pageName, data);
	}

	/**
	 * Opens an HTTPS POST connection that accepts any certificate and any host name.
	 * 
	 * @param url
	 * @return the prepared connection
	 */
	private static HttpsURLConnection openSslConnection(URL url) throws Exception {
		HttpsURLConnection conn = null;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManager[] trustManagers = new TrustManager[] {new AllowAllTrustManager()};
			sslContext.init(null,trustManagers, new SecureRandom());
        	// These calls replace the process-wide defaults, so every HttpsURLConnection opened
        	// afterwards uses this trust manager and host name verifier; they must run before
        	// openConnection for this connection to pick them up.
        	HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.addRequestProperty("VerificationKey", GameState.blankTen);
			conn.addRequestProperty("uniqueIMSI", GameState.userEmail);
			if (GameState.deviceId != null) {
				conn.addRequestProperty("deviceid", GameState.deviceId);
			}
			conn.setConnectTimeout(8000);
			// The read timeout is 90 seconds while GameState.locationOn is set and 30 seconds
			// otherwise; connecting is capped at 8 seconds.
			if (GameState.locationOn) {
				conn.setReadTimeout(90000);
			}
			else {
				conn.setReadTimeout(30000);
			}
			conn.setDoInput(true);
			conn.setDoOutput(true);
		}
		catch (Exception e) {
			throw e;
		}
		return conn;
	}
	
	/**
	 * This method will perform xor over string
	 */
    private static String xorEncode(final String data) {
		final StringBuilder out = new StringBuilder(data.length());
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			// Xoring with every key character in turn equals one xor with their combined xor; with
			// key chars 0x01 and 0x03, 'A' (0x41) becomes 0x40 and then 0x43, 'C'.
			for (int j = 0; j < GameState.blankSeven.length(); j++) {
                c = (char) (c ^ GameState.blankSeven.charAt(j));
			}
            out.append(c);
		}
		return out.toString();
	}
	
	/**
     * Posts the xor-encoded request xml to the given url and
     * returns the xor-decoded response.
     */
    private static String doRequest(String url, String pageName, HashMap data)
            throws AppException {
		HttpsURLConnection conn = null;
		String strResult = "";
		BufferedReader br = null;
		String strParsedResponse = "";
		BufferedWriter writer = null;
		try {
			URL website = new URL(url);
			conn = openSslConnection(website);
			conn.connect();
			writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
			// The page name sent is GameState.blankNine followed by the caller's pageName.
			String xmlString = buildXmlData(GameState.blankNine + pageName, data);
			writer.write(xmlString);
			writer.flush();
			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			// readLine drops line terminators, so the reply lines are joined with nothing between
			// them before decoding.
			while ((inputLine = br.readLine()) != null) {
				strResult = strResult.concat(inputLine);
			}
			strParsedResponse = xorDecode(strResult);
		} catch (MalformedURLException e) {
			throw new AppException(e.getMessage());
		} catch (UnknownHostException e) {
			throw new AppException(e.getMessage());
		} catch (SocketException e) {
			throw new AppException(e.getMessage());
		} catch (IOException e) {
			throw new AppException(e.getMessage());
		} catch (Exception e) {
			// Every exception type ends as an AppException carrying only the original message.
			throw new AppException(e.getMessage());
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return strParsedResponse;
	}
    
    /**
     * Build xml data to be passed to the server
     */
	private static String buildXmlData(String pageName, HashMap data) {
		StringBuffer sb = new StringBuffer();
		sb.append("<Data>");
		// The cast needs every key to be a String, and HashMap iteration order decides the element
		// order.
		String[] keys = (String[]) data.keySet().toArray(new String[0]);
		if (!pageName.equals("")) {
			sb.append("<PageName>" + pageName + "</PageName>");
		}
		for (int i = 0; i < keys.length; i++) {
			// Each entry becomes an element named by its key; e.g. key imeiNumber with value 123
			// yields <imeiNumber>123</imeiNumber>.
			sb.append("<" + keys[i] + ">" + data.get(keys[i]) + "</" + keys[i]
					+ ">");
		}
		sb.append("</Data>");
		return xorEncode(sb.toString());
	}
}
