package com.drabenex.xmediator.mediation.tappx.utils

import android.content.Context

/**
 * Holds a strong reference to the given context for as long as this object lives.
 */
internal class SharedPreferencesProvider(
    val context: Context,
) {
    /** The IAB US privacy string that a consent tool stored in the app's default preferences. */
    fun getUspString(): String? =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString("IABUSPrivacy_String", null)
}
