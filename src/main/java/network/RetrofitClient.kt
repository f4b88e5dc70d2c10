/*
 * Builds Retrofit service proxies; every service from create shares one OkHttp client with
 * 15-second connect and read timeouts and parses JSON bodies with Gson.
 */
package network

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the Retrofit services of the product and URL-safety look-ups. */
class RetrofitClient(val context: Context?) {

    /**
     * The UPC service, built on first read against ApiHosts.upc.
     */
    val apiService: UpcApiService by lazy { create(ApiHosts.upc, UpcApiService::class.java) }

    companion object {
        /**
         * One client for every Retrofit instance, so its connection pool is shared across
         * services.
         */
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        }

        /**
         * Builds a new Retrofit on each call; baseUrl must end with "/", which ApiHosts adds, or
         * Retrofit.Builder rejects it.
         */
        @JvmStatic
        fun <T> create(baseUrl: String, service: Class<T>): T =
            Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create()).build().create(service)
    }
}
