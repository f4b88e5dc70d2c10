package com.talnevia.elysiumsdk.tracker

import android.content.Context
import androidx.core.content.edit

/**
 * Counts the ad impressions of the running session. The totals are kept in preferences, so a
 * session that ended without endSession (the process was killed) is sent on the next start.
 */
object AdImpressionSessionTracker {

    private const val PREFS = "ad_impression_session"
    private var appContext: Context? = null

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Adds one impression of its format and its revenue to the session totals. */
    fun record(params: AdImpressionEventParams) {
        val context = appContext ?: return
        prefs(context).edit {
            val p = prefs(context)
            putInt("impressions", p.getInt("impressions", 0) + 1)
            putFloat("revenue", p.getFloat("revenue", 0f) + params.revenueEur.toFloat())
            val key = params.adFormat.value
            putInt(key, p.getInt(key, 0) + 1)
        }
    }

    /** Sends the totals a previous session left behind, then starts a new session. */
    fun flushPreviousSessionOnAppStart(context: Context) {
        appContext = context.applicationContext
        endSession(context)
    }

    /** Sends this session's totals, if it had any impression, and clears them. */
    fun endSession(context: Context) {
        appContext = context.applicationContext
        val p = prefs(context)
        val count = p.getInt("impressions", 0)
        if (count == 0) return
        val format = AdImpressionEventParams.AdFormat.entries.associateWith { p.getInt(it.value, 0) }
        val revenue = p.getFloat("revenue", 0f).toDouble()
        p.edit { clear() }
        TalneviaEventTracker.trackAdImpressionSessions(
            AdImpressionSessionEventParams(
                count,
                revenue,
                format.getValue(AdImpressionEventParams.AdFormat.BANNER),
                format.getValue(AdImpressionEventParams.AdFormat.INTERSTITIAL),
                format.getValue(AdImpressionEventParams.AdFormat.REWARDED),
                format.getValue(AdImpressionEventParams.AdFormat.NATIVE),
                format.getValue(AdImpressionEventParams.AdFormat.APP_OPEN),
            ),
            context.applicationContext
        )
    }
}
