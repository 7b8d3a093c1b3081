/*
 * Turns CA certificate streams and an optional BKS client key store into an SSLContext's socket
 * factory plus the X509TrustManager behind it, the pair that OkHttp's sslSocketFactory takes. The
 * certificates go into an empty in-memory key store, so only they, and not the system's CAs, are
 * trust anchors. Every certificate stream passed in is closed here, whether or not it could be
 * read. Any setup failure comes out as IllegalStateException.
 */
package com.torvenia.eric.network.newProtocol;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings of an OkHttp client that trusts only the given CA certificates, and
 * optionally presents a client key from a BKS key store.
 */
public class HttpsUtils {

    /**
     * Holds both results; the trust manager is returned beside the factory because it is the one
     * the factory's context was built with.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certificates CA certificates (X.509, PEM or DER) the server chain must lead to
     * @param bksFile      client key store (BKS), or null for no client certificate
     * @param password     password of bksFile
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trustManager = trustManagerFor(certificates);
            KeyManager[] keyManagers = keyManagersFor(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array gives a context that presents no client certificate; a null
            // SecureRandom uses the default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("TLS setup failed", e);
        }
    }

    private static X509TrustManager trustManagerFor(InputStream[] certificates) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading from a null stream creates an empty key store for the CAs to go into.
        keyStore.load(null, null);
        if (certificates != null) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (InputStream in : certificates) {
                if (in == null) {
                    continue;
                }
                try {
                    for (Certificate certificate : factory.generateCertificates(in)) {
                        // Aliases count on across all streams (ca0, ca1, ...), because one stream
                        // may hold several certificates and a repeated alias would replace the
                        // earlier entry.
                        keyStore.setCertificateEntry("ca" + index++, certificate);
                    }
                } catch (CertificateException e) {
                    // an unreadable file adds no CA: connections needing it then fail
                    Log.e("HttpsUtils", "no certificate read", e);
                } finally {
                    closeQuietly(in);
                }
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // The factory may return several managers; the first X509 one is used for TLS and returned
        // to the caller.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] keyManagersFor(InputStream bksFile, String password) throws Exception {
        // Either one missing means no client key: the caller gets null key managers and the
        // connection presents no certificate.
        if (bksFile == null || password == null) {
            return null;
        }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password opens both the store and its key entries.
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } finally {
            // Closed whether loading succeeded or threw.
            closeQuietly(bksFile);
        }
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
