package com.talnevia.elysiumsdk.velveno.core.port

/** What review gating remembers: whether the prompt was shown, the last rating, the native flow. */
interface VelveNoStorage {
    val isPromptShown: Boolean
    fun markNativeLaunched()
    fun markPromptShown(timestampMs: Long)
    fun saveLastRating(rating: Int)
}
