package H9

import G9.ConfigProviderHolder
import com.google.gson.Gson
import config.ACConfigProvider
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import prefs.SharedPreferencesStorage
import sessionstore.AdsConfigProvider
import storage.AnalyticsKey

/** The stored configuration, read back by receivers that run without the app's set-up. */
class ConfigStore(@JvmField val storage: SharedPreferencesStorage) : ConfigProviderHolder, ACConfigProvider {
    fun getLogLevel(): ACLoggerLevel =
        storage.getString(AnalyticsKey.LOGGER_LEVEL)?.let { Gson().fromJson(it, ACLoggerLevel::class.java) } ?: ACLoggerLevel.ERROR

    fun getAdsConfigProvider(): AdsConfigProvider? = AdsConfigProvider.read(storage)

    override fun getLoggerLevel(): ACLoggerLevel = getLogLevel()

    override fun getAdsConfig(): AdsConfigProvider? = getAdsConfigProvider()
}

/** Keeps the number of the call in progress. */
class AnalyticsStore(@JvmField val storage: SharedPreferencesStorage)
