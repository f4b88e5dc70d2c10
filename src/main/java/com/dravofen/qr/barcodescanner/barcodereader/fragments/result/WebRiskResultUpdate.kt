/*
 * Turns a Safe Browsing HTTP response into the risk panel's state on the main thread.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.R
import http.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null body makes isSafe null, which is not false, so the panel is hidden just as for a safe
 * link.
 */
internal suspend fun ScannerResultFragment.applyWebRiskResult(googleAPIResponse: HttpResponse) = withContext(Dispatchers.Main) {
        // A successful response that lists matches shows the warning panel and divider. A safe link
        // (no matches) or an unsuccessful response hides the panel.
        if (googleAPIResponse.isSuccessful && googleAPIResponse.body()?.isSafe == false) {

            ScannerResultFragment.binding?.riskContainer?.visibility = View.VISIBLE
            ScannerResultFragment.binding?.riskContainer?.setBackgroundResource(R.drawable.bg_panel_risk)
            ScannerResultFragment.binding?.riskIcon?.setImageResource(R.drawable.warning_3d)
            ScannerResultFragment.binding?.riskTitle?.text = resources.getString(R.string.risk_risk_title)
            ScannerResultFragment.binding?.riskMessage?.text = resources.getString(R.string.risk_risk_message)
            ScannerResultFragment.binding?.riskDivider?.visibility = View.VISIBLE
        } else {
            // Only the container is hidden here. The divider's visibility and the risk texts stay
            // as an earlier call left them.
            ScannerResultFragment.binding?.riskContainer?.visibility = View.GONE
        }
    }
