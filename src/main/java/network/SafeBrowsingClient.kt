package network

import unnamed.SafeBrowsingApi

/** The URL-safety service, created on first use. */
object SafeBrowsingClient {
    @JvmStatic
    val instance: Lazy<Any> = lazy { SafeBrowsingApi(RetrofitClient.create(ApiHosts.safeBrowsing, SafeBrowsingApi.Service::class.java)) }
}
