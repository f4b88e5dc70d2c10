package com.talnevia.elysiumsdk.velveno.adapter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

import android.util.Log

import com.talnevia.elysiumsdk.velveno.core.port.VelveNoRemoteFlags

/**
 * Reads the gate flag from Firebase Remote Config.
 *
 * If reading Remote Config throws, falls back to [defaultWhenUnavailable],
 * which defaults to `true` (visible).
 */
class FirebaseVelveNoRemoteFlags(
    private val flagKey: String = DEFAULT_FLAG_KEY,
    private val defaultWhenUnavailable: Boolean = true,
    private val remoteConfigProvider: () -> RemoteConfig = { RemoteConfig.getInstance() },
) : VelveNoRemoteFlags {

    // Getting the instance and reading the flag both sit inside the try, so a failure in either
    // returns defaultWhenUnavailable instead of throwing.
    override fun isReviewPromptEnabled(): Boolean =
        try {
            remoteConfigProvider().getBoolean(flagKey)
        } catch (e: Exception) {
            Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", e)
            defaultWhenUnavailable
        }

    companion object {
        private const val TAG = "RG-RemoteFlags"
        /**
         * Used when no flagKey is passed; the Remote Config entry must carry exactly this name.
         */
        const val DEFAULT_FLAG_KEY = "ShowReviewPrompt"
    }
}
