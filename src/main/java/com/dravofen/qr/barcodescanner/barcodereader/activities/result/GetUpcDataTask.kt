/*
 * Looks up product details for a scanned code through the Retrofit API service and fills the
 * result screen's product panel. The network call runs in the caller's coroutine context, and
 * every view change is switched to Dispatchers.Main. A null response, a null product, an
 * incomplete product or any thrown Exception ends in activity.showResultViews().
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ActionClickListener
import app.actions.ImagePlaceholderListener
import app.actions.ResultActivityClickListener
import app.actions.ScannerSearchAction
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.bumptech.glide.Glide
import com.google.zxing.client.result.ParsedResultType
import com.hm.admanagerx.utility.logEvent
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.RetrofitClient

class GetUpcDataTask(
    private val activity: ScannerResultActivity,
    private val upc: String
) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun run() {
        try {
            val apiService = RetrofitClient(activity).apiService

            // A null body and a body with null upcData both go to the else branch.
            val baseData = apiService.upcData(
                3,
                "YOUR_UPC_LICENSE_KEY",
                upc
            )

            if (baseData?.upcData != null) {
                withContext(Dispatchers.Main) {
                    // The product layout is shown before its fields are checked. The
                    // incomplete-product branch below then calls showResultViews().
                    activity.mBinding.secondary.rootView.setViewGone()
                    activity.mBinding.upcLayout.root.showView()
                    // Reads firstItem before it may be replaced below, so the title shows the
                    // previous first item's text.
                    activity.mBinding.upcLayout.title.text = activity.firstItem?.text
                    activity.mBinding.upcLayout.title.setOnClickListener(ResultActivityClickListener(activity, 3))

                    val upcData = baseData.upcData
                    val productName = upcData?.productname
                    val storeName = upcData?.storename
                    val price = upcData?.price + " " + upcData?.currency
                    val imageUrl = upcData?.imageurl

                    // A product counts as incomplete when the name or image URL is null, the name
                    // is a single space, or the URL is exactly "N/A".
                    if (productName == null || imageUrl == null || productName == " " || imageUrl == "N/A") {
                        activity.showResultViews()
                    } else {
                        activity.logEvent("scan_rslt_upc_details", activity.isFirstLaunchAfterUpdate())

                        // Only plain-text results get the extra web-search entry and a new
                        // firstItem.
                        if (activity.parsedResult?.type == ParsedResultType.TEXT) {
                            activity.parsedResult?.let {
                                activity.resultItems?.add(
                                    0,
                                    ScanResultItemModule(
                                        R.drawable.ic_search_web,
                                        activity.getString(R.string.scan_search_web),
                                        "search_web",
                                        it,
                                        ScannerSearchAction(activity, upc, 0)
                                    )
                                )
                                // Inserting at 0 and then swapping 0 and 1 puts the new entry
                                // second. For example, [A, B] becomes [S, A, B] and then [A, S,
                                // B].
                                Collections.swap(activity.resultItems, 0, 1)
                                activity.resultItems?.let {
                                    activity.resultAdapter?.updateItems(it)
                                }
                                // Replaces firstItem with an open_upc search entry built on the
                                // same parsed result.
                                activity.firstItem = ScanResultItemModule(
                                    R.drawable.ic_search_web,
                                    activity.getString(R.string.scan_search_upc),
                                    "open_upc",
                                    it,
                                    ScannerSearchAction(activity, upc, 1)
                                )
                            }
                        }

                        // Loads the remote image into the panel, passing Glide an
                        // ImagePlaceholderListener.
                        Glide.with(activity).load(imageUrl).listener(ImagePlaceholderListener(activity, 1))
                            .into(activity.mBinding.upcLayout.image)
                        activity.mBinding.upcLayout.action.setOnClickListener(ActionClickListener(8, activity, baseData))
                        activity.mBinding.upcLayout.productName.text = productName
                        // A null store name falls back to the unknown-store string.
                        activity.mBinding.upcLayout.storeName.text = storeName
                            ?: activity.getString(R.string.scan_unknown_store)
                        activity.mBinding.upcLayout.price.text = price
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    activity.showResultViews()
                }
            }
        } catch (e: Exception) {
            // Any exception from building the client or from the API call lands here.
            withContext(Dispatchers.Main) {
                activity.showResultViews()
            }
        }
    }
}
