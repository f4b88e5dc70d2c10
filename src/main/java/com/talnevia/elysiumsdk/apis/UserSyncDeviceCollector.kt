/*
 * Builds device metadata for a user sync body from Build fields, the package manager and the
 * resource configuration, each read on its own with no shared state. Missing values become empty
 * strings, never nulls.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Collects device/profile fields for user sync. API call logic lives in [UserSyncRepository].
 * [collectIds] currently returns empty ids.
 */
object UserSyncDeviceCollector {

    /** fid / gaid; both empty for now. */
    fun collectIds(): UserSyncIds = UserSyncIds(idfa = "", gaid = "")

    /** Device metadata required by user sync; values derived from device. */
    fun collectMetadata(context: Context): UserSyncMetadata {
        val app = context.applicationContext
        val osVersion = Build.VERSION.RELEASE ?: ""
        val deviceModel = deviceModelLabel()
        val appVersion = readVersionName(app)
        val language = readLocaleTag(app)
        return UserSyncMetadata(
            os = "android",
            osVer = osVersion,
            model = deviceModel,
            appVer = appVersion,
            lang = language
        )
    }

    /**
     * Example: manufacturer abc and model Tab 5 give abc_Tab_5. If the model equals the
     * manufacturer ignoring case, only the model is kept, with its spaces replaced.
     */
    private fun deviceModelLabel(): String {
        val manufacturer = (Build.MANUFACTURER ?: "").trim()
        var model = (Build.MODEL ?: "").trim()
        return if (manufacturer.isNotEmpty()) {
            if (model.equals(manufacturer, ignoreCase = true)) {
                model.replace(' ', '_')
            } else {
                "${manufacturer}_$model".replace(' ', '_')
            }
        } else {
            // With no manufacturer, the trimmed model is returned and its spaces are kept.
            model
        }
    }

    /** BCP-47 style language tag (e.g. en-us). */
    private fun readLocaleTag(context: Context): String {
        val config = context.resources.configuration
        // Only the first configured locale is used.
        val locale = config.locales.get(0)
        val lang = locale.language.lowercase()
        val country = locale.country
        // Example: language en with country US gives en-us, and an empty country gives just en.
        return if (country.isNotEmpty()) "$lang-${country.lowercase()}" else lang
    }

    private fun readVersionName(context: Context): String {
        return try {
            val pm = context.packageManager
            // Android 13 and later use the PackageInfoFlags overload; older releases use the int
            // flags call.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(context.packageName, 0)
            }
            // A null versionName gives an empty string, as does a package that is not found.
            info.versionName ?: ""
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
