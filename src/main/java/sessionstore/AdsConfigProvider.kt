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
 * The session's configuration: ads, ad id, navigation, environment, whether the after-call screen
 * is shown, whether the app is in the foreground and whether the phone's screen is small.
 * [refresh] reads the user's show-after-call choice back from the preferences.
 */
class AdsConfigProvider : SessionConfiguration {
    private var adsConfiguration: ACAdsConfiguration? = null
    private var addId: String? = null
    private var navigationConfiguration: ACNavigationConfiguration? = null
    private var environment: ACEnvironment = ACEnvironment.PRO
    private var showAfterCall = true
    private var sessionInitialized = false
    private var foreground = false
    private var phoneSmall = false

    fun getAdsConfiguration(): ACAdsConfiguration? = adsConfiguration
    override fun setAdsConfiguration(configuration: ACAdsConfiguration?) { adsConfiguration = configuration }
    fun getAddId(): String? = addId
    override fun setAddId(addId: String?) { this.addId = addId }
    fun getNavigationConfiguration(): ACNavigationConfiguration? = navigationConfiguration
    override fun setNavigationConfiguration(configuration: ACNavigationConfiguration?) { navigationConfiguration = configuration }
    fun getEnvironment(): ACEnvironment = environment
    override fun setEnvironment(environment: ACEnvironment) { this.environment = environment }
    fun isShowAfterCall(): Boolean = showAfterCall
    fun setShowAfterCall(show: Boolean) { showAfterCall = show }
    fun isSessionInitialized(): Boolean = sessionInitialized
    fun setSessionInitialized(initialized: Boolean) { sessionInitialized = initialized }
    fun isForeground(): Boolean = foreground
    override fun setForegroundState(foreground: Boolean) { this.foreground = foreground }
    fun isPhoneSmall(): Boolean = phoneSmall

    /** A phone whose smallest screen width is under 360dp counts as small. */
    override fun setPhoneSmall(context: Context) {
        phoneSmall = context.resources.configuration.smallestScreenWidthDp < 360
    }

    /** Keeps the ads configuration; the ads SDK counts as set up once it is given one. */
    fun setUpAds(context: Context, configuration: ACAdsConfiguration) {
        configuration.areAdsInitialized = true
        adsConfiguration = configuration
    }

    fun setUpNavigation(configuration: ACNavigationConfiguration) {
        navigationConfiguration = configuration
    }

    fun refresh(context: Context) {
        SharedPreferencesStorage(context).getString(AnalyticsKey.SHOW_AFTER_CALL)?.let { showAfterCall = it.toBoolean() }
    }

    /** Writes the whole configuration, so a receiver in a new process can read it back. */
    fun store(storage: SharedPreferencesStorage) {
        val gson = Gson()
        adsConfiguration?.let { storage.putString(AnalyticsKey.ADS_CONFIGURATION, gson.toJson(it)) }
        navigationConfiguration?.let { storage.putString(AnalyticsKey.NAVIGATION_CONFIGURATION, gson.toJson(it)) }
        addId?.let { storage.putString(AnalyticsKey.ADD_ID, it) }
        storage.putString(AnalyticsKey.ENVIRONMENT, environment.name)
        storage.putString(AnalyticsKey.SHOW_AFTER_CALL, showAfterCall.toString())
    }

    override fun toString(): String =
        "AdsConfigProvider(ads=$adsConfiguration, addId=$addId, navigation=$navigationConfiguration, " +
            "environment=$environment, showAfterCall=$showAfterCall, sessionInitialized=$sessionInitialized, " +
            "foreground=$foreground, phoneSmall=$phoneSmall)"

    companion object {
        /** The configuration the preferences hold, or null when no ads configuration was stored. */
        fun read(storage: SharedPreferencesStorage): AdsConfigProvider? {
            val gson = Gson()
            val ads = storage.getString(AnalyticsKey.ADS_CONFIGURATION) ?: return null
            return AdsConfigProvider().apply {
                adsConfiguration = gson.fromJson(ads, ACAdsConfiguration::class.java)
                navigationConfiguration = storage.getString(AnalyticsKey.NAVIGATION_CONFIGURATION)
                    ?.let { gson.fromJson(it, ACNavigationConfiguration::class.java) }
                addId = storage.getString(AnalyticsKey.ADD_ID)
                storage.getString(AnalyticsKey.ENVIRONMENT)?.let { environment = ACEnvironment.valueOf(it) }
                storage.getString(AnalyticsKey.SHOW_AFTER_CALL)?.let { showAfterCall = it.toBoolean() }
            }
        }
    }
}
