/*
 * Looks up a scanned code through the UPC API and, when a usable product comes back, fills the
 * activity's content frame with its name, store, price and image. Every view change runs inside
 * withContext(Dispatchers.Main), while the request itself runs in the caller's context. A missing
 * upcData, an unusable name or image, or any thrown exception ends in updateLoadingState. For a
 * text result it also adds a web-search module to moduleList and makes a UPC-search module the
 * currentModule.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import app.actions.ActionClickListener
import actions.ImageLoadListener
import app.actions.ResultClickListener2
import app.actions.SearchAction2
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseUPCResponse
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.Glide
import com.google.zxing.client.result.ParsedResultType
import com.hm.admanagerx.utility.logEvent
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient

internal suspend fun ScanResultInfoActivity.loadUpcData(
    rawResult: String,
) {
    try {
        val apiClient = ApiClient(this)
        val response: BaseUPCResponse = apiClient.upcApi.getUpcInfo(
            3,
            "YOUR_UPC_API_KEY",
            rawResult
        )

        if (response.upcData != null) {
            withContext(Dispatchers.Main) {

                binding?.secondaryText?.shimmerView?.let { AppUtils.setViewGone(it) }
                binding?.contentFrame?.rootView?.let { AppUtils.showView(it) }
                // Reads currentModule before the text-result branch below may replace it, so this
                // label keeps the earlier module's text.
                binding?.contentFrame?.progressView?.text = currentModule?.text
                binding?.contentFrame?.progressView?.setOnClickListener(
                    ResultClickListener2(this@loadUpcData, 4)
                )

                val productName = response.upcData?.productname
                var manufacturerName = response.upcData?.storename
                // The string template joins the two fields, so price 1.99 with currency USD gives
                // "1.99 USD", and a null field is written as "null".
                val price =
                    "${response.upcData?.price} ${response.upcData?.currency}"
                val imageUrl = response.upcData?.imageurl

                // A name of a single space or an image of "N/A" is treated like a missing value.
                if (productName != null && imageUrl != null && productName != " " && imageUrl != "N/A") {
                    logEvent("scan_rslt_upc_details")
                    if (parsedResult?.type == ParsedResultType.TEXT) {
                        parsedResult?.let {
                            moduleList.add(
                                0,
                                ScanResultItemModule(
                                    R.drawable.ic_search,
                                    getString(R.string.search_web),
                                    "search_web",
                                    it,
                                    SearchAction2(this@loadUpcData, rawResult, 1)
                                )
                            )
                            // Inserting and then swapping leaves the new web-search module at
                            // index 1 and the former first module back at 0. With an empty list
                            // the swap throws and the outer catch takes over.
                            Collections.swap(moduleList, 0, 1)
                            resultAdapter?.setItems(moduleList)

                            currentModule = ScanResultItemModule(
                                R.drawable.ic_search,
                                getString(R.string.upc_search),
                                "open_upc",
                                it,
                                SearchAction2(this@loadUpcData, rawResult, 2)
                            )
                        }
                    }
                    binding?.contentFrame?.imageView?.let {
                        // The outcome of the image load is passed to ImageLoadListener.
                        Glide.with(this@loadUpcData)
                            .load(imageUrl)
                            .listener(ImageLoadListener(this@loadUpcData, 1))
                            .into(it)
                    }
                    binding?.contentFrame?.inputField?.setOnClickListener(
                        ActionClickListener(2, this@loadUpcData, response)
                    )
                    binding?.contentFrame?.actionView?.text = productName
                    // A null store name shows the unknown string instead.
                    binding?.contentFrame?.secondaryView?.text = manufacturerName ?: getString(R.string.unknown)
                    binding?.contentFrame?.titleText?.text = price

                } else {
                    updateLoadingState()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                updateLoadingState()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            updateLoadingState()
        }
    }
}
