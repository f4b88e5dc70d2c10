/*
 * Turns a finished AI summary response into the final state of the summary card, replacing the
 * loading state that SafeBrowsingStyleUpdate shows. A successful response with text reveals the
 * summary and hides the loader. A blank summary or a failed status hides the whole card instead.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import android.view.View
import app.actions.CommonUtils
import app.ui2.TalneviaResponse
import retrofit2.Response

class AiSummaryUpdate(private val response: Response<TalneviaResponse>, private val activity: ScannerResultActivity) {
    operator fun invoke() {
        if (response.isSuccessful) {
            // Success case
            val aiResponse: TalneviaResponse? = response.body()
            val summary: String? = aiResponse?.summary
            CommonUtils.logDebug("AI summary received: ", summary, "AI_SUMMARY")
            // A null body reaches this check as a null summary, and isBlank also catches a summary
            // of only whitespace such as "   ", so both cases hide the card.
            if (summary == null || summary.isBlank()) {
                Log.d("AI_SUMMARY", "AI summary is null or blank")
                activity.mBinding.card.setVisibility(View.GONE)
                return
            }

            // Show AI summary section
            activity.mBinding.card.setVisibility(View.VISIBLE)
            activity.mBinding.description.setVisibility(View.VISIBLE)
            activity.mBinding.progress.setVisibility(View.GONE) // Hide loader
            // SafeBrowsingStyleUpdate made this label visible during loading, so it is hidden once
            // the summary text arrives.
            activity.mBinding.label.setVisibility(View.GONE)
            activity.mBinding.subtitle.setText(summary)
        } else {
            // Failure case
            Log.e("AI_SUMMARY", "API failed: " + response.code() + " " + response.message())
            activity.mBinding.card.setVisibility(View.GONE)
        }
    }
}
