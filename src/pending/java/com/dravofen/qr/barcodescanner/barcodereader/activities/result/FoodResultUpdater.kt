/*
 * Fills the product result card after a food lookup. It hides the shimmer, shows the product
 * container, converts the response to a model, then sets the image, name, barcode and click
 * listeners. The subtitle reuses the activity's current module text as it stands, and this path
 * never replaces that module.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.FoodClickListener
import app.actions.ResultClickListener2
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent

/**
 * Updates the food result UI with product data from the API.
 */
internal class FoodResultUpdater(
    private val activity: ScanResultInfoActivity,
    private val foodResponse: FoodApiResponse,
    private val code: String
) {
    /**
     * Executes the food result UI updater.
     */
    fun run() {
        activity.binding?.secondaryText?.shimmerView?.let { AppUtils.setViewGone(it) }
        activity.binding?.titleText?.container?.let { AppUtils.showView(it) }
        val model: BaseFoodResponse = foodResponse.toModel()
        activity.logEvent("scan_rslt_product_details")
        activity.binding?.titleText?.subtitle?.text = activity.currentModule?.text
        activity.binding?.titleText?.subtitle?.setOnClickListener(
            ResultClickListener2(
                activity,
                2
            )
        )
        var imageSmallUrl = model.imageSmallUrl
        // With no small image URL, no image load starts and both image views are left unchanged.
        if (imageSmallUrl != null) {
            AppUtils.loadImageInto(
                activity,
                imageSmallUrl,
                activity.binding?.titleText?.icon,
                activity.binding?.titleText?.avatar
            )
        }
        var name = model.name
        // The fallback comes before the icon listener and the name text, so both receive the same
        // non-null name.
        if (name == null) {
            name = activity.getString(R.string.free_for_self)
        }
        activity.binding?.titleText?.icon?.setOnClickListener(FoodClickListener(model, activity, name))
        val barcode = code
        // This is a different constructor order from the icon's listener and passes the barcode
        // rather than the name.
        activity.binding?.titleText?.close?.setOnClickListener(FoodClickListener(activity, model, barcode))
        activity.binding?.titleText?.list?.text = name
        activity.binding?.titleText?.listener?.text = barcode
    }
}
