package com.milavia.aftercall.configuration

import android.content.Context
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration

/** How the app sets the after-call library up; ACDefaultConfiguration is the library's own. */
interface ACConfiguration {
    fun initialize(
        context: Context,
        environment: ACEnvironment,
        loggerLevel: ACLoggerLevel,
        navigationConfiguration: ACNavigationConfiguration,
        adsConfiguration: ACAdsConfiguration,
    )
}
