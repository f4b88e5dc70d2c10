package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.content.Context

/** Rewarded-ad unlocks: each window is a feature a watched rewarded ad opens for a while. */
object RewardedAdManager {
    enum class RewardWindow { AI }

    /** Where each window's end (epoch millis) is kept, under the window's name. */
    private const val PREFS = "rewarded_windows"

    /** How long a watched rewarded ad keeps its window open: the rest of the day's use, 24 hours. */
    private const val WINDOW_MILLIS = 24 * 60 * 60 * 1000L

    /** A rewarded ad was watched: [window] opens from now. */
    fun open(context: Context, window: RewardWindow) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(window.name, System.currentTimeMillis() + WINDOW_MILLIS).apply()
    }

    /** Whether a rewarded ad has opened [window] and it has not run out yet. */
    fun isUnlocked(context: Context, window: RewardWindow): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(window.name, 0L) > System.currentTimeMillis()
}
