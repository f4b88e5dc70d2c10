/*
 * Decides from each response or network error whether the current host is failing. If it is, it
 * pings that host and asks the selector to move on. It also keeps the selector's host list up to
 * date from the x3m-hosts header and, on a "check-main" strategy header, tries to return to the
 * first listed host. Results from any host other than the current one are ignored. Pings, switches
 * and saves run as coroutines on a private background scope, and one shared flag allows only one
 * ping at a time.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

internal class NetworkHostStatusServiceDefault(
    val hostService: HostSelector,
    private val pingVerifier: PingVerifier,
    coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * The scope has its own Job, so pings and saves outlive the request that triggered them.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + coroutineDispatchers.background)
    /**
     * Starts true and is cleared only when a main-host ping is launched. Nothing here sets it
     * back, so each instance launches that ping at most once. If a ping was already running, the
     * flag stays set so a later response can still try.
     */
    private var mainHostChecked = true

    fun onRequestError(error: IOException, url: HttpUrl) {
        val urlHost = url.host
        val currentHost = hostService.getCurrentHost().toHttpUrlOrNull()?.host
        // Only host names are compared, so a late failure from a request sent to an earlier host
        // cannot switch away from the new one.
        if (urlHost != currentHost) {
            XMediatorLogger.debug(Category.hostSwitch) { previousHostMessage() }
            return
        }
        // With this toggle on, DNS lookup failures never start a ping.
        if (XMediatorToggles.excludeUnknownHostExceptionEnabled) {
            if (error is UnknownHostException) {
                XMediatorLogger.debug(Category.hostSwitch) { excludedErrorMessage(error) }
                return
            }
        }
        XMediatorLogger.warning(Category.hostSwitch) { potentialHostProblemMessage(error, url) }

        // The failed host is the current one (same host name), as the selector names it, port included.
        val host = hostService.getCurrentHost()
        switchHostIfRequired(host)
    }

    fun onResponse(response: Response, url: HttpUrl) {
        val urlHost = url.host
        val currentHost = hostService.getCurrentHost().toHttpUrlOrNull()?.host
        if (urlHost != currentHost) {
            return
        }

        // A response from the current host that has neither code 801 nor a non-empty x3m-hosts
        // header counts as a host problem.
        if (response.hasHostSwitchHeaders().not()) {
            XMediatorLogger.warning(Category.hostSwitch) { noHostsHeaderMessage(url, response) }
            val host = hostService.getCurrentHost()
            switchHostIfRequired(host)
            return
        }
        val currentHosts = response.headers["x3m-hosts"]
        if (!currentHosts.isNullOrEmpty()) {
            scope.launch {
                val serviceHosts = ArrayList(currentHosts.split(";"))
                hostService.saveHosts(serviceHosts)
            }
        }
        // This is also reached for code 801 without a hosts header.
        checkMainIfRequired(response)
    }

    private fun Response.hasHostSwitchHeaders(): Boolean {
        // A code 801 counts as having the headers, so it never starts a ping, even when x3m-hosts
        // is missing.
        if (code == 801) {
            XMediatorLogger.debug(Category.hostSwitch) { pacingMessage() }
            return true
        }
        val currentHosts = headers["x3m-hosts"]
        return currentHosts.isNullOrEmpty().not()
    }

    private fun switchHostIfRequired(host: String) {
        // While a ping is marked running, a new request is dropped, not queued.
        if (!isPinging.get()) {
            scope.launch {
                try {
                    isPinging.set(true)
                    val pingCurrentHost = pingVerifier.ping(host)
                    isPinging.set(false)
                    // After a failed ping or an IOException, switchHost moves to the next listed
                    // host, wrapping to the first. It does so only if this host is still the
                    // current one.
                    if (pingCurrentHost) {
                        XMediatorLogger.debug(Category.hostSwitch) { keepHostMessage(host) }
                    } else {
                        XMediatorLogger.warning(Category.hostSwitch) { switchToNextMessage() }
                        hostService.switchHost(host)
                    }
                } catch (io: IOException) {
                    XMediatorLogger.warning(Category.hostSwitch) { pingExceptionMessage(io) }
                    isPinging.set(false)
                    hostService.switchHost(host)
                }
            }
        }
    }

    private fun checkMainIfRequired(response: Response) {
        val strategy = response.headers["x3m-host-strategy"]
        // The match is case-sensitive: only the exact value "check-main" starts the check.
        if (strategy.equals("check-main", ignoreCase = false) && mainHostChecked) {
            val mainHost = hostService.hosts.first()
            val mainHostUrl = mainHost.toHttpUrl()
            val mainHostWithSchema = mainHostUrl.host.ensureHttps()
            XMediatorLogger.warning(Category.hostSwitch) { tryingMainHostMessage(mainHostWithSchema) }
            if (!isPinging.get()) {
                mainHostChecked = false
                scope.launch {
                    try {
                        isPinging.set(true)
                        val isHostValid = pingVerifier.ping(mainHostWithSchema)
                        isPinging.set(false)
                        if (isHostValid) {
                            XMediatorLogger.debug(Category.hostSwitch) { successPingMessage(mainHostUrl) }
                            // The list is re-read after the ping because saveHosts may have
                            // replaced it meanwhile. The stored entry, not the https form that was
                            // pinged, becomes current and is persisted.
                            val newMainHost = hostService.hosts.first()
                            hostService.setCurrentHost(newMainHost)
                            hostService.hostsRepository.save(newMainHost)
                        } else {
                            XMediatorLogger.warning(Category.hostSwitch) { badPingMessage(mainHostUrl) }
                        }
                    } catch (io: IOException) {
                        isPinging.set(false)
                        XMediatorLogger.warning(Category.hostSwitch) { badPingErrorMessage(io, mainHostUrl) }
                    }
                }
            }
        }
    }

    private fun previousHostMessage() =
        "Potential problem, but of a previous host, so ignoring."

    private fun potentialHostProblemMessage(
        io: IOException,
        url: HttpUrl
    ) = "Potential host problem, error ${io::class.java} for $url. Will ping."

    private fun noHostsHeaderMessage(
        url: HttpUrl,
        response: Response
    ) = "Potential host problem, no x3m-hosts header found for $url - code: ${response.code}. Will ping."

    private fun excludedErrorMessage(error: IOException) =
        "Error ${error::class.java} is Excluded, so ignoring."

    private fun tryingMainHostMessage(mainHostWithSchema: String) =
        "Trying to switch to main host $mainHostWithSchema."

    private fun pacingMessage() = "HTTP Code Pacing detected. Ignoring headers."

    private fun successPingMessage(mainHostUrl: HttpUrl) =
        "Successful ping, switching to main host $mainHostUrl."

    private fun badPingMessage(mainHostUrl: HttpUrl) =
        "Bad ping, couldn't switch to main host $mainHostUrl."

    private fun badPingErrorMessage(
        io: IOException,
        mainHostUrl: HttpUrl
    ) = "Bad ping, error ${io::class.java}. Couldn't switch to main host $mainHostUrl."

    private fun switchToNextMessage() =
        "Bad ping, switching to next current host"

    private fun keepHostMessage(host: String) =
        "Successful ping, keeping current host $host."

    private fun pingExceptionMessage(io: IOException) =
        "Exception ${io::class.java} when ping, switching to next current host"

    /**
     * This flag is shared by both ping paths, so a main-host check and a current-host ping never
     * start together.
     */
    private val isPinging: AtomicBoolean = AtomicBoolean(false)

    private fun String.ensureHttps(): String = ensureHttps(this)

    companion object {
        fun ensureHttps(host: String): String {
            return if (!host.startsWith("https://")) {
                "https://$host"
            } else {
                host
            }
        }
    }
}
