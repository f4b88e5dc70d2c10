package sessionstore

import android.content.Context
import com.google.gson.Gson
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import prefs.SharedPreferencesStorage
import session.SessionConfiguration
import storage.AnalyticsKey

/**
 * The session's configuration: ads, navigation, environment and whether the after-call screen is
 * shown. [refresh] reads the user's show-after-call choice back from the preferences.
 */
class AdsConfigProvider : SessionConfiguration {
    var adsConfiguration: ACAdsConfiguration? = null
    var navigationConfiguration: ACNavigationConfiguration? = null
    var environment: ACEnvironment = ACEnvironment.PRO
    var isShowAfterCall: Boolean = true
    var isSessionInitialized: Boolean = false

    /** Keeps the ads configuration; the ads SDK counts as set up once it is given one. */
    fun setUpAds(context: Context, configuration: ACAdsConfiguration) {
        configuration.areAdsInitialized = true
        adsConfiguration = configuration
    }

    fun setUpNavigation(configuration: ACNavigationConfiguration) {
        navigationConfiguration = configuration
    }

    fun refresh(context: Context) {
        SharedPreferencesStorage(context).getString(AnalyticsKey.SHOW_AFTER_CALL)?.let { isShowAfterCall = it.toBoolean() }
    }

    /** Writes the whole configuration, so a receiver in a new process can read it back. */
    fun store(storage: SharedPreferencesStorage) {
        val gson = Gson()
        adsConfiguration?.let { storage.putString(AnalyticsKey.ADS_CONFIGURATION, gson.toJson(it)) }
        navigationConfiguration?.let { storage.putString(AnalyticsKey.NAVIGATION_CONFIGURATION, gson.toJson(it)) }
        storage.putString(AnalyticsKey.ENVIRONMENT, environment.name)
        storage.putString(AnalyticsKey.SHOW_AFTER_CALL, isShowAfterCall.toString())
    }

    override fun toString(): String =
        "AdsConfigProvider(ads=$adsConfiguration, navigation=$navigationConfiguration, environment=$environment, " +
            "showAfterCall=$isShowAfterCall, sessionInitialized=$isSessionInitialized)"

    companion object {
        /** The configuration the preferences hold, or null when no ads configuration was stored. */
        fun read(storage: SharedPreferencesStorage): AdsConfigProvider? {
            val gson = Gson()
            val ads = storage.getString(AnalyticsKey.ADS_CONFIGURATION) ?: return null
            return AdsConfigProvider().apply {
                adsConfiguration = gson.fromJson(ads, ACAdsConfiguration::class.java)
                navigationConfiguration = storage.getString(AnalyticsKey.NAVIGATION_CONFIGURATION)
                    ?.let { gson.fromJson(it, ACNavigationConfiguration::class.java) }
                storage.getString(AnalyticsKey.ENVIRONMENT)?.let { environment = ACEnvironment.valueOf(it) }
                storage.getString(AnalyticsKey.SHOW_AFTER_CALL)?.let { isShowAfterCall = it.toBoolean() }
            }
        }
    }
}
