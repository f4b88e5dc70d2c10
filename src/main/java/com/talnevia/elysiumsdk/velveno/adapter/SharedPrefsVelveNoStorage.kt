/*
 * Keeps the review prompt state in one private SharedPreferences file opened on the application
 * context, under the key names held in Keys. Writes go through apply(), so they are asynchronous
 * and each edit commits its puts together.
 */
package com.talnevia.elysiumsdk.velveno.adapter

import android.content.Context
import android.content.SharedPreferences

import com.talnevia.elysiumsdk.velveno.core.port.VelveNoStorage

/**
 * SharedPreferences-backed v1 storage.
 */
class SharedPrefsVelveNoStorage(
    context: Context,
    private val keys: Keys = Keys(),
) : VelveNoStorage {

    /**
     * Changing a key name leaves values stored under the old name unread, so isPromptShown would
     * read false again.
     */
    data class Keys(
        val shown: String = "review_gating_shown_v1",
        val timestamp: String = "review_gating_timestamp_v1",
        val rating: String = "review_gating_rating_v1",
        val nativeLaunched: String = "review_gating_native_launched_v1",
    )

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("review_gating_prefs", Context.MODE_PRIVATE)

    override val isPromptShown: Boolean
        get() = prefs.getBoolean(keys.shown, false)

    override fun markNativeLaunched() {
        prefs.edit().putBoolean(keys.nativeLaunched, true).apply()
    }

    override fun markPromptShown(timestampMs: Long) {
        prefs.edit()
            .putBoolean(keys.shown, true)
            .putLong(keys.timestamp, timestampMs)
            .apply()
    }

    override fun saveLastRating(rating: Int) {
        prefs.edit().putInt(keys.rating, rating).apply()
    }
}
