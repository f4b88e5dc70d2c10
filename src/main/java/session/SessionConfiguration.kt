/*
 * Declares the setters that fill the after-call library's session configuration; AdsConfigProvider
 * implements them and keeps each value in a field.
 */
package session

import android.content.Context
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration

/** The after-call library's configuration for the running process. */
interface SessionConfiguration {
    fun setAdsConfiguration(configuration: ACAdsConfiguration?)
    fun setAddId(addId: String?)
    fun setNavigationConfiguration(configuration: ACNavigationConfiguration?)
    /**
     * Non-null, unlike the other configuration setters.
     */
    fun setEnvironment(environment: ACEnvironment)
    fun setForegroundState(foreground: Boolean)
    /**
     * Takes a Context to read the screen's smallest width; AdsConfigProvider counts under 360dp as
     * small.
     */
    fun setPhoneSmall(context: Context)
}
