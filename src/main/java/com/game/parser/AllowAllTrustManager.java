package com.game.parser;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * This class allows all kind of certificate to pass through system
 *
 */
final class AllowAllTrustManager implements X509TrustManager {
	/*
	 * Accepts every client certificate without any check.
	 * @ chain - cert chain for certificate
	 * @ authType - auth type is certificate 
	 */
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) {
	}
	
	/*
	 * Accepts every server certificate without any check.
	 * 
	 * @ chain - cert chain for certificate to be checked
	 * @ authType - auth type is certificate chain 
	 */
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) {
	}
	
	/**
	 * No accepted issuers are provided.
	 * @return null
	 */
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
