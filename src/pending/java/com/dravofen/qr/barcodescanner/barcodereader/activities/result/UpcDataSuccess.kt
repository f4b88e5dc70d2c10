/*
 * Fills the scan result screen with product details from a UPC lookup. It swaps the shimmer for
 * the listener panel, and then checks the product name and image URL. If they pass, it may add a
 * web-search action for text results, then loads the image and fills in the name, store and price.
 * If they fail, it falls back to updateResultViews.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.widget.ImageView
import app.actions.ActionClickListener
import actions.ImageLoadListener
import app.actions.ScanResultClickListener
import app.actions.ScanResultSearchAction
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseUPCResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.google.zxing.client.result.ParsedResultType
import com.hm.admanagerx.utility.logEvent
import java.util.Collections

/**
 * Handles successful UPC data retrieval by updating the UI with product details.
 */
class UpcDataSuccess(
    private val activity: ScanResultInfoActivityNew,
    private val response: BaseUPCResponse,
    private val upcCode: String
) {
    suspend operator fun invoke() {
        activity.binding?.let { AppUtils.setViewGone(view = it.subtitle.shimmerView) }
        activity.binding?.let { AppUtils.showView(view = it.listener.rootView) }
        // This shows the module that was current before this call; the replacement assigned
        // further down does not update this text.
        activity.binding?.let { it.listener.progressView.text = activity.currentItemModule?.text }

        activity.binding?.let {
            it.listener.progressView.setOnClickListener(
                ScanResultClickListener(
                    activity,
                    2
                )
            )
        }

        // Extract product details
        val upcInfoResponse = response.upcData
        val productname = upcInfoResponse?.productname
        val storename = upcInfoResponse?.storename
        // Nulls come through as text, so a missing price with currency "USD" reads "null USD".
        val productPrice =
            "${upcInfoResponse?.price} ${upcInfoResponse?.currency}"
        val productImageUrl = upcInfoResponse?.imageurl // Image URL to load

        // A null upcData also fails this check, because every extracted field is then null.
        if (productname != null && productImageUrl != null && productname != " " && productImageUrl != "N/A") {
            activity.logEvent("scan_rslt_upc_details")

            val parsedResult = activity.parsedResult

            // Only TEXT results get the extra search item and the replaced current module.
            if (parsedResult?.type == ParsedResultType.TEXT && parsedResult != null) {

                activity.moduleList.add(
                    0,
                    ScanResultItemModule(
                        R.drawable.ic_magnifing_solid,
                        activity.getString(R.string.search_web),
                        "search_web",
                        parsedResult,
                        cQRCodeFragment =
                            ScanResultSearchAction(
                                activity,
                                upcCode,
                                0
                            )
                    )
                )
                // The new item ends up second: [A, B] becomes [S, A, B] and then [A, S, B]. The
                // list must already hold one item before the insert, or the swap throws.
                Collections.swap(activity.moduleList, 0, 1)
                activity.resultAdapter?.setItems(activity.moduleList)

                // This differs from the web-search item only in its label, its key and the 1
                // passed to ScanResultSearchAction where that item passes 0.
                activity.currentItemModule =
                    ScanResultItemModule(
                        R.drawable.ic_magnifing_solid,
                        activity.getString(R.string.details_upc),
                        "open_upc",
                        parsedResult,
                        cQRCodeFragment =
                            ScanResultSearchAction(
                                activity,
                                upcCode,
                                1
                            )
                    )

            }

            // Load the product image
            activity.binding?.let {
                // Glide ties the request to the activity's lifecycle. The cast requires
                // contentFrame to be an ImageView.
                Glide.with(activity)
                    .load(productImageUrl) // Use the image URL from the API
                    .listener(ImageLoadListener(activity, 2))
                    .into(it.listener.contentFrame as ImageView)
            }

            activity.binding?.let { it.listener.inputField.setOnClickListener(ActionClickListener(5, activity, response)) }

            // Set the product title
            activity.binding?.let { it.listener.actionView.text = productname }
            // Only a null store name falls back to the placeholder string; an empty one is shown
            // as it is.
            activity.binding?.let {
                it.listener.secondaryView.text =
                    storename ?: activity.getString(R.string.brand_not_available)
            }

            // Show the product price
            activity.binding?.let { it.listener.titleText.text = productPrice }
        } else {
            activity.updateResultViews()
        }
    }
}
