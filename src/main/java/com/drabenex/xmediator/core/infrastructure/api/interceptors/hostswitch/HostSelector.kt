package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.api.XMediatorSdk

internal class HostSelector(
    val hostsRepository: DataStoreHostsRepository
) {

    /**
     * Read once, blocking the first caller until the stored host loads; the backend the
     * settings name applies only when nothing was stored.
     */
    private val mainHostLazy = lazy { hostsRepository.getCurrent() ?: XMediatorSdk.baseUrl }
    /**
     * Read once; later list changes reach `hosts` only through `cachedHosts`. The default hosts
     * stand only for the default backend: a backend the settings name is its own fallback.
     */
    private val fallbackHostsLazy by lazy {
        hostsRepository.getAll() ?: defaultHosts.takeIf { XMediatorSdk.baseUrl in it } ?: listOf(XMediatorSdk.baseUrl)
    }
    private var cachedHosts: ArrayList<String>? = null
    /**
     * A list received in this session wins over the stored or default one.
     */
    val hosts: List<String> get() = cachedHosts ?: fallbackHostsLazy
    private var currentHost: String? = null
    fun getCurrentHost(): String {
        return currentHost ?: mainHostLazy.value
    }

    fun setCurrentHost(host: String) {
        currentHost = host
    }

    suspend fun switchHost(host: String) {
        val current = getCurrentHost()
        // Only the host still current may be advanced, so a late failure report for a host already
        // replaced cannot skip a second host.
        if (host != current) {
            XMediatorLogger.debug(Category.hostSwitch) { AdApiDispatcher(host, current, 2).invoke() as String }
            return
        }
        // With hosts [A, B], A goes to B and B wraps to A; a host missing from the list gives
        // index -1, so it goes to the first host.
        val currentIndex = hosts.indexOf(host)
        val nextHostIndex = currentIndex + 1
        // Past the last host, go back to the main one
        val nextHost = if (nextHostIndex >= hosts.size) {
            hosts.first()
        } else {
            hosts[nextHostIndex]
        }
        XMediatorLogger.error(Category.hostSwitch) { AdApiDispatcher(host, nextHost, 3).invoke() as String }
        setCurrentHost(nextHost)
        // Stored so the next start begins on this host through `mainHostLazy`.
        hostsRepository.save(nextHost)
    }

    suspend fun saveHosts(serviceHosts: List<String>) = saveHosts(ArrayList(serviceHosts))

    suspend fun saveHosts(serviceHosts: ArrayList<String>) {
        // The list is equal only if it has the same elements in the same order; an empty cache is
        // always overwritten.
        if (!cachedHosts.isNullOrEmpty() && cachedHosts == serviceHosts) {
            return
        }
        XMediatorLogger.info(Category.hostSwitch) { savingHostsMessage(serviceHosts) }
        cachedHosts = serviceHosts
        hostsRepository.save(serviceHosts)
    }

    private fun savingHostsMessage(serviceHosts: List<String>) =
        "Saving new hosts $serviceHosts"

    companion object {
        @JvmStatic
        fun unmatchedHostsMessage(
            host: String,
            current: String
        ) = "Attempted to switch with unmatching hosts to same host $host, $current."

        @JvmStatic
        fun switchingMessage(
            from: String,
            to: String
        ) = "Switching from $from to $to."

        val defaultHosts = listOf(
            "https://api.x3m.biz",
            "https://api.weldedor.com"
        )
    }
}
