package com.game.parser;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * This class allows all kind of hostname to pass through system
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {
	/**
	 * Accepts every host name without any check.
	 * 
	 * @param hostname
	 * @param session
	 */
	public final boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
