/*
 * Adds identification headers to every outgoing request: app and organisation ids parsed from the
 * app key, platform, user id, advertising id, country, session id and SDK initialization state.
 * User id, advertising id and country are cached in companion fields shared by all instances. Each
 * is filled the first time it resolves to a non-empty value and reused after that. When developer
 * settings are on, existing country cookies can be overridden before the request is built.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import kotlinx.coroutines.runBlocking
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.initialization.ApplicationState
import com.drabenex.xmediator.core.domain.initialization.InitializationService
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import java.net.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
    private val appKey: String,
    private val xIfaProvider: XifaProvider,
    private val userPropertiesService: UserPropertiesService,
    private val deviceProvider: DeviceProvider,
    private val cookieManager: CookieManager,
) : Interceptor {

    private val sessionParamsRepository: InitializationState = AdapterRepository
    private val initializer: InitializationService = CappingDependencies.initializer.value

    override fun intercept(chain: Interceptor.Chain): Response {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            // Only cookies already in the store are changed; none are created if absent.
            DeveloperSettingsHelper.customCountryCode?.let {
                val cookies = cookieManager.cookieStore.cookies
                cookies.find { it.name == "xcountry" }?.value = it
                cookies.find { it.name == "xregion" }?.value = "1"
            }
        }

        // For example org1-app-x-android becomes org1-app-x, which splits at the first dash into
        // org org1 and app app-x; a key without a dash yields the whole key for both.
        val environmentAppKey = appKey.replace("-android", "")
        val keys = environmentAppKey.split("-", limit = 2)
        val org = keys.first()
        val app = keys.last()

        // Values already resolved are kept and reused for later requests
        runBlocking {
            // An empty string means unresolved, so a missing user id stays empty and is looked up
            // again on the next request.
            userId = userId
                .ifEmpty { null }
                ?: userPropertiesService.userProperties.userId
                        ?: ""

            xIfa = xIfa
                .ifEmpty { null }
                ?: xIfaProvider.xifa()

            countryIso = countryIso
                .ifEmpty { null }
                ?: deviceProvider.get().country
        }

        val newRequest = chain.request().newBuilder()
            .header("x3m-app-id", app)
            .header("x3m-org-id", org)
            .header("x3m-platform", "android")
            .header("x3m-origin", "xmed-1.150.2")
            .header("x3m-xifa", xIfa)
            .header("x3m-user-id", userId)
            .header("x3m-country-iso", countryIso)
            .header("x3m-session-id", sessionParamsRepository.getInstanceId())
            .header("x3m-init", initializer.getInitState().toHeaderValue())
            .build()

        return chain.proceed(newRequest)
    }

    private fun ApplicationState.toHeaderValue(): String {
        return when (this) {
            ApplicationState.DONT_INITIALIZED -> "pending"
            ApplicationState.INITIALIZING -> "pending"
            ApplicationState.INITIALIZED -> "ok"
            ApplicationState.INITIALIZATION_ERROR -> "error"
        }
    }

    /**
     * Shared across all instances, so a value cached by one interceptor is sent by every other.
     */
    companion object {
        var userId: String = ""
        var xIfa: String = ""
        var countryIso: String = ""
    }
}
