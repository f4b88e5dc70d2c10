/*
 * Runs the link check for a scanned URL and updates the result screen's panels from its outcome.
 * If the screen was opened from an AI search, it shows a loading card, asks the Talnevia API for a
 * summary and passes the reply to AiSummaryUpdate. Otherwise it queries the threat lookup API and
 * passes the reply to ApiResultUpdate. Each UI change that follows a network call is moved onto
 * the main dispatcher with withContext.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import android.view.View
import app.ui2.TalneviaRequest
import com.google.android.gms.common.util.CollectionUtils
import com.talnevia.elysiumsdk.IntegrationSDK
import di.provideTalneviaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.SafeBrowsingClient
import unnamed.SafeBrowsingApi

class SafeBrowsingCheck(private val activity: ScannerResultActivity, private val resultActivity: ScannerResultActivity, private val url: String) {
    suspend operator fun invoke() {
        try {
            val isAiSearch = ScannerResultActivity.isFromAi(activity)
            // Show loading indicator
            if (isAiSearch) {
                // during loading hide bottom layout and request
                activity.mBinding.list.setVisibility(View.GONE)
                // These view calls and the later one that hides the container are not wrapped in
                // withContext, so they run on whatever dispatcher called invoke.
                activity.mBinding.text.setVisibility(View.GONE)
                // The loading style is applied before the network call, so the card shows its
                // progress state while the request runs.
                withContext(Dispatchers.Main) { SafeBrowsingStyleUpdate(activity, resultActivity).invoke() }
            }

            if (!ScannerResultActivity.isFromAi(activity)) {
                // hide bottom layout and request for non ai query
                activity.mBinding.container.setVisibility(View.GONE)
                val safeBrowsingApi = SafeBrowsingClient.instance.value as SafeBrowsingApi
                val apiKey = "YOUR_SAFE_BROWSING_API_KEY"
                val threatTypes = CollectionUtils.listOf(
                    "MALWARE",
                    "SOCIAL_ENGINEERING",
                    "UNWANTED_SOFTWARE"
                )

                val response = safeBrowsingApi.lookupUrl(apiKey, url, threatTypes)

                // Update UI on Main thread
                withContext(Dispatchers.Main) { ApiResultUpdate(response, activity).invoke() }
            } else {
                try {
                    // The install's user id, made and stored on its first use.
                    val uuid = IntegrationSDK.setUserIdCrashlytics(activity.applicationContext)
                    val appPackageName = resultActivity.getPackageName()
                    Log.d("AI_SUMMARY", "AI search detected, making direct API call for URL: $url, $appPackageName, $uuid")
                    val api =
                        provideTalneviaApi(resultActivity)

                    // The request carries the install id, this app's package name and the scanned
                    // URL, in that order.
                    val request = TalneviaRequest(uuid, appPackageName, url)

                    // Make direct AI API call
                    val response = api.checkIaUrl(request)

                    // Update UI on Main thread
                    withContext(Dispatchers.Main) { AiSummaryUpdate(response, activity).invoke() }
                } catch (e: java.lang.Exception) {
                    // This inner catch limits AI failures to the summary card and hides only that
                    // card. Any exception that escapes the branches, such as one from the threat
                    // lookup or from ApiResultUpdate, reaches the outer catch, which hides the
                    // list and text panel instead.
                    Log.e("AI_SUMMARY", "Failed to make AI API call: " + e.message)
                    withContext(Dispatchers.Main) { AiSummaryHide(activity).invoke() }
                }
            }
        } catch (e: java.lang.Exception) {
            // hide bottom layout if failed
            withContext(Dispatchers.Main) { ApiResultHide(activity).invoke() }
        }
    }
}
