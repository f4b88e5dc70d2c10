package com.drabenex.xmediator.mediation.tappx.utils

import android.content.Context

/**
 * Holds a strong reference to the given context for as long as this object lives.
 */
internal class SharedPreferencesProvider(
    val context: Context,
)
