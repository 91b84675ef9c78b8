/*
 * Builds a certificate checker from the platform trust factory and forwards every X509TrustManager
 * call to it unchanged, so client and server chains pass or fail exactly as they would by default.
 * TlsSocketFactory creates one per instance and passes it to its SSLContext.
 */
package com.jaldania.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates certificate checks to the platform's default trust manager.
 */
class TrustAllManager implements X509TrustManager {

	final TlsSocketFactory socketFactory;

	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TlsSocketFactory socketFactory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.socketFactory = socketFactory;

		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Initialising with a null KeyStore makes the factory use the system default trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// Only the first X509TrustManager in the factory's list is kept.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// If the factory offers no X509 manager, construction fails with KeyStoreException, and
		// TlsSocketFactory's constructor fails with it.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		defaultTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}

}
