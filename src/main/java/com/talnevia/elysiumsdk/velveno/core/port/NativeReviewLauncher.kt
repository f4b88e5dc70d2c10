package com.talnevia.elysiumsdk.velveno.core.port

/** Starts the store's own review flow over an activity. */
interface NativeReviewLauncher {
    fun launch(activity: android.app.Activity, callback: ReviewLauncherCallback)
}
