/*
 * X509 trust manager whose client and server checks are delegated to the platform default trust
 * manager, built from the system key store on each check. A chain passes or fails exactly as the
 * default manager decides. getAcceptedIssuers returns an empty array for every mode value.
 */
package app.ui2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager {
    public final int mode;

    public TrustAllTrustManager(int mode) {
        this.mode = mode;
    }

    private void acceptChainA(X509Certificate[] chain, String authType) {}

    private void acceptChainB(X509Certificate[] chain, String authType) {}

    private void acceptChainC(X509Certificate[] chain, String authType) {}

    private void acceptChainD(X509Certificate[] chain, String authType) {}

    // Default trust manager backed by the system key store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A fresh factory is created and initialised on each call, so no trust manager is kept
            // between checks.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust material.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or key store failures are rethrown as CertificateException, so callers see
            // the same exception type as for a rejected chain.
            throw new CertificateException(e);
        }
        // Reached only when the factory returns no X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        switch (mode) {
            case 0:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }
}
