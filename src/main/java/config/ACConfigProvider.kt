package config

import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import sessionstore.AdsConfigProvider

/** The stored configuration, as the reminder receiver reads it. */
interface ACConfigProvider {
    fun getLoggerLevel(): ACLoggerLevel
    fun getAdsConfig(): AdsConfigProvider?
}
