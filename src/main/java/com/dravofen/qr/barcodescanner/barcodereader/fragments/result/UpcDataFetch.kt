/*
 * Loads product details for a scanned UPC code and then switches to the main thread to either fill
 * the UPC card or hide the loading placeholders. The service comes from ApiServiceInitializer with
 * index 2 and the app-wide BaseCreateFragment.mContext. When the returned data has a usable name
 * and image, plain-text scans get a web search entry added to scanItems, and currentItem becomes
 * an open-UPC action. Any exception during the fetch or the UI update ends with the placeholders
 * hidden.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.scan.history.ImageLoadListener
import app.scan.history.LazyStringAction
import app.scan.history.ResultClickListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.isFirstLaunchAfterUpdate
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.bumptech.glide.Glide
import com.google.zxing.client.result.ParsedResultType
import com.hm.admanagerx.utility.logEvent
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory as ApiServiceInitializer
import network.UpcApiService as WaterfallResultProvider

/** Fetches UPC barcode data from the UPC API and populates the result card. */
internal suspend fun ScannerResultFragment.runUpcDataFetch(code: String) {
    try {
        // A null mContext skips the request entirely, so upcResponse is null and the hide branch
        // below runs.
        val upcResponse = BaseCreateFragment.mContext?.let {
            lazy(ApiServiceInitializer(it, 0))
            lazy(ApiServiceInitializer(it, 1))
            // The cast throws if index 2 yields some other service type, and the catch block then
            // hides the placeholders.
            val upcApiService = lazy(ApiServiceInitializer(it, 2)).value as WaterfallResultProvider
            upcApiService.getProduct(3, "YOUR_UPC_API_KEY", code)
        }

        if (upcResponse == null || upcResponse.upcData == null) {
            withContext(Dispatchers.Main) { hideShimmerViews() }
        } else {
            // Every view change runs on Main, because Android views may only be touched from the
            // UI thread.
            withContext(Dispatchers.Main) {
                ScannerResultFragment.binding?.upcShimmer?.shimmerView?.setViewGone()
                ScannerResultFragment.binding?.upcLayout?.upcContainer?.showView()

                // This reads currentItem before the plain-text branch below replaces it, so the
                // label shows the item that was current on entry.
                ScannerResultFragment.binding?.upcLayout?.tvAction?.text = currentItem?.text
                ScannerResultFragment.binding?.upcLayout?.tvAction?.setOnClickListener(
                    ResultClickListener(this@runUpcDataFetch, 1)
                )

                upcResponse.upcData.let {
                    val companyName = it?.productname
                    var brandName = it?.storename
                    // Kotlin turns a null String into "null" when joining, so a null price with
                    // currency "USD" gives "null USD"; price is never null itself.
                    val price = it?.price + " " + it?.currency
                    val barcodeImage = it?.imageurl
                    // A name of a single space or an image of "N/A" counts as missing, and then
                    // the card is hidden rather than filled.
                    if (companyName != null && barcodeImage != null && companyName != " " && barcodeImage != "N/A") {
                        BaseCreateFragment.mContext?.logEvent(
                            "scan_rslt_upc_details",
                            BaseCreateFragment.mContext?.let { appContext -> isFirstLaunchAfterUpdate(appContext) } == true
                        )

                        // Plain-text results get a web search action and an "open UPC" main action.
                        if (parsedResult?.type == ParsedResultType.TEXT) {
                            parsedResult?.let { result ->
                                scanItems?.add(
                                    0, ScanResultItemModule(
                                        R.drawable.ic_search, getString(R.string.str_search_in_web),
                                        "search_web", result, LazyStringAction(code, 0)
                                    )
                                )
                                // After inserting at index 0, the swap moves the new search entry
                                // to index 1, so the list [A, B] becomes [S, A, B] and then [A, S,
                                // B].
                                Collections.swap(scanItems, 0, 1)
                                scanItems?.let { items -> adapter?.setItems(items) }
                                currentItem = ScanResultItemModule(
                                    R.drawable.ic_search, getString(R.string.scan_search_upc),
                                    "open_upc", result, LazyStringAction(code, 1)
                                )
                            }
                        }

                        // Glide ties this load to the fragment's lifecycle, and
                        // ImageLoadListener(1) receives the result of the load.
                        ScannerResultFragment.binding?.upcLayout?.ivProduct?.let { imageView ->
                            Glide.with(this@runUpcDataFetch).load(barcodeImage)
                                .listener(ImageLoadListener(1))
                                .into(imageView)
                        }

                        ScannerResultFragment.binding?.upcLayout?.tvShop?.setOnClickListener(
                            ClickDispatcher(upcResponse, 17)
                        )

                        ScannerResultFragment.binding?.upcLayout?.tvProductName?.text = companyName
                        // A missing store name falls back to R.string.str_empty.
                        ScannerResultFragment.binding?.upcLayout?.tvStoreName?.text = brandName ?: getString(R.string.str_empty)
                        ScannerResultFragment.binding?.upcLayout?.tvPrice?.text = price
                    } else {
                        hideShimmerViews()
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Network, parsing and cast failures all end here, leaving the placeholders hidden instead
        // of crashing the fragment.
        withContext(Dispatchers.Main) { hideShimmerViews() }
    }
}
