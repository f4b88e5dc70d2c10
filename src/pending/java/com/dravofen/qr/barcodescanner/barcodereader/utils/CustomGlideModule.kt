/*
 * Builds a TLS trust setup that accepts every issuer the platform trusts by default plus three CA
 * certificates bundled as raw resources. It hands the resulting socket factory and trust manager
 * to B_2, wraps that in C_2 and g1.b_2, and passes the result to registry.j. Everything runs
 * inside Q, so a failure at any step throws out of Q and nothing reaches the registry.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.content.Context
import com.dravofen.qr.barcodescanner.barcodereader.R
import xd.B_2
import xd.C_2
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class CustomGlideModule : com.facebook.applinks.b_2() {
    override fun Q(
        context: Context,
        glide: com.bumptech.glide.b_2,
        registry: com.bumptech.glide.f
    ) {

        val cf = CertificateFactory.getInstance("X.509")

        // Read certificate from resources
        fun readCert(resId: Int): Certificate {
            // use closes the resource stream even when parsing fails, and an invalid certificate
            // throws CertificateException.
            return context.resources.openRawResource(resId).use { cf.generateCertificate(it) }
        }

        val caCert1 = readCert(R.raw.certin_1)
        val caCert2 = readCert(R.raw.certin_2)
        val caCert3 = readCert(R.raw.certin_3)

        // Initialising with a null KeyStore loads the platform's default trust store, and first()
        // throws if that store offers no X509TrustManager.
        val defaultTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) creates an empty store, which must happen before any entry is
            // added.
            load(null, null)
            // Copying the system issuers keeps ordinary chains valid, because without them only
            // the three bundled certificates would be trusted. The aliases run system_0, system_1
            // and so on, so they never clash with the three fixed names.
            defaultTrustManager.acceptedIssuers.forEachIndexed { index, issuer ->
                setCertificateEntry("system_$index", issuer)
            }
            setCertificateEntry("isrgrootx1", caCert1)
            setCertificateEntry("isrgrootx2", caCert2)
            setCertificateEntry("gts_r1", caCert3)
        }

        val trustManagers: Array<TrustManager> =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                // This second factory builds its trust managers from the combined store.
                init(keyStore)
                trustManagers
            }
        val x509TrustManager = trustManagers.filterIsInstance<X509TrustManager>().first()

        // No key managers are given, so no client certificate is offered. The same trust manager
        // is used here and alongside the socket factory below.
        val sslContext = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf<TrustManager>(x509TrustManager), SecureRandom())
        }

        val okHttpBuilder = B_2().apply {

            e(
                sslContext.socketFactory,
                x509TrustManager
            )
        }

        val okHttpClient = C_2(okHttpBuilder)

        registry.j(g1.b_2(okHttpClient))
    }
}
