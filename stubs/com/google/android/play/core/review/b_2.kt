// Stand-in for the shrinker-made review client of Play's in-app review library: b() requests the
// review flow and a() launches it, handed on to the served library's ReviewManager (which asks the
// Play Store on the device).
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import playreview.ReviewFlowClient
import playreview.ReviewServiceConnection

class b_2(connection: ReviewServiceConnection) : ReviewFlowClient {
    private val manager: ReviewManager = ReviewManagerFactory.create(connection.context)

    fun b(): Task<ReviewInfo> = manager.requestReviewFlow()

    fun a(activity: Activity, reviewInfo: ReviewInfo): Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
}
