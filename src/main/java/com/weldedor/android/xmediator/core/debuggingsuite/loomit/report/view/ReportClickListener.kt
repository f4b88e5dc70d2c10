package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * Report links; kind 3 is the product screen's "report wrong product data": it opens an e-mail
 * draft naming the barcode.
 */
class ReportClickListener(val kind: Int, val activity: Activity, val subject: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.product_report))
            .putExtra(Intent.EXTRA_TEXT, "Barcode: $subject")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
