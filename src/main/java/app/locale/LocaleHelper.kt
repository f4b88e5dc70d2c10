package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's language: the code stored under "language_key" (empty for the device language) is
 * applied to every screen's context through wrapContext.
 */
class LocaleHelper(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences
        get() = prefs

    val languageCode: String
        get() = prefs.getString(KEY, "") ?: ""

    /** The context with the stored language, or the context itself when none is stored. */
    fun wrapContext(base: Context): Context {
        val code = languageCode
        if (code.isEmpty()) return base
        return localized(base, code)
    }

    companion object {
        const val PREFS = "locale"
        const val KEY = "language_key"

        /** Makes the code the default locale and applies it to the context's resources. */
        @JvmStatic
        fun setLocale(context: Context, code: String?): Context {
            if (code.isNullOrEmpty()) return context
            return localized(context, code)
        }

        private fun localized(base: Context, code: String): Context {
            val locale = Locale.forLanguageTag(code)
            Locale.setDefault(locale)
            val config = Configuration(base.resources.configuration)
            config.setLocale(locale)
            return base.createConfigurationContext(config)
        }
    }
}
