/*
 * Looks up product data for a scanned UPC code and passes the result to a handler on the main
 * thread. A response with upcData goes to UpcDataSuccess, and a response without it goes to
 * UpcDataNotFound. Any exception from creating the service or fetching, including a failed cast,
 * goes to UpcDataError.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import network.UpcApiService

/**
 * Fetches UPC data from the API using the provided UPC code.
 */
class UpcDataFetcher(
    private val activity: ScanResultInfoActivityNew,
    private val upcCode: String
) {
    suspend operator fun invoke() {
        try {
            // Lazily create the API services; only the third one is used here
            val upcProductDataApi by lazy(ServiceFactory(activity, 0))
            val upcProductDetailApi by lazy(ServiceFactory(activity, 1))
            val upcProductImageApi by lazy(ServiceFactory(activity, 2))

            // Fetch UPC data
            val upcJsonResponse = (upcProductImageApi as UpcApiService).fetchUpc(
                apitype = 3,
                "UPC_API_KEY_PLACEHOLDER",
                upc_code = upcCode
            )

            // Only a null upcData counts as not found, so a response whose product fields are
            // empty still reaches UpcDataSuccess.
            if (upcJsonResponse.upcData != null) {
                withContext(Dispatchers.Main) {
                    UpcDataSuccess(activity, upcJsonResponse, upcCode)()
                }
            } else {
                withContext(Dispatchers.Main) {
                    UpcDataNotFound(activity)()
                }
            }
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                UpcDataError(activity)()
            }
        }
    }
}
