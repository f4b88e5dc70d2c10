/*
 * Shows the outcome of a URL threat lookup in the result screen's panel. A successful response
 * fills the panel with either the risk styling and messages or the safe styling and messages. A
 * failed HTTP status hides the panel and its text, as ApiResultHide does.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.R
import retrofit2.Response

class ApiResultUpdate(private val response: Response<*>, private val activity: ScannerResultActivity) {
    operator fun invoke() {
        if (response.isSuccessful) {
            // The cast to SafeBrowsingResult? throws ClassCastException for a body of another
            // type, and that exception reaches SafeBrowsingCheck's outer catch, which hides the
            // panel. A null body leaves result null.
            val result: SafeBrowsingResult? = response.body() as SafeBrowsingResult?
            // A link that matches a known threat shows the risk panel instead of the safe one.
            if (result?.isSafe == false) {
                activity.mBinding.text.setVisibility(View.VISIBLE)
                activity.mBinding.list.setVisibility(View.VISIBLE)
                activity.mBinding.list.setBackgroundResource(R.drawable.bg_panel_risk)
                activity.mBinding.image.setImageResource(R.drawable.warning_3d)
                activity.mBinding.tagThree.setText(activity.resources.getString(R.string.risk_risk_title))
                activity.mBinding.tagOne.setText(activity.resources.getString(R.string.risk_risk_message))
                // Dark words on the pale risk panel, as in the scan tab's risk panel (the safe panel's are white on blue).
                activity.mBinding.tagThree.setTextColor(0xFF212121.toInt())
                activity.mBinding.tagOne.setTextColor(0xFF212121.toInt())
                activity.mBinding.tagTwo.setVisibility(View.VISIBLE)
                return
            }
            // This point is reached when isSafe is true or null, or when the body is null. For
            // example, a null body gives result?.isSafe == null, which is not false, so the safe
            // panel is shown.
            activity.mBinding.text.setVisibility(View.VISIBLE)
            activity.mBinding.list.setVisibility(View.VISIBLE)
            activity.mBinding.list.setBackgroundResource(R.drawable.primary_circle_bg)
            activity.mBinding.image.setImageResource(R.drawable.shield_gradient_white)
            // The safe panel's heading uses the title_scan_barcode string, and its message says no
            // issues were detected.
            val setTagTwo = activity.resources.getString(R.string.title_scan_barcode)
            activity.mBinding.tagThree.setText(setTagTwo)
            val setTagFive = activity.resources.getString(R.string.text_no_issues_detected)
            activity.mBinding.tagOne.setText(setTagFive)
            activity.mBinding.tagTwo.setVisibility(View.VISIBLE)
        } else {
            // API failed
            activity.mBinding.list.setVisibility(View.GONE)
            activity.mBinding.text.setVisibility(View.GONE)
        }
    }
}
