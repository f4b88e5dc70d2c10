/*
 * Looks up food data for a scanned barcode, then switches to the main thread to show one of three
 * outcomes: product details, a UPC fallback, or the plain result views.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory as ApiFactory
import network.FoodApiService as FoodApi

class FoodDataLoader(
    private val activity: ScannerResultActivity,
    private val barcode: String
) {
    suspend fun load() {
        try {
            // Three services are set up lazily; only the first one is read here
            val foodApi = lazy(ApiFactory(activity, 0))
            lazy(ApiFactory(activity, 1))
            lazy(ApiFactory(activity, 2))
            val foodApiResponse = (foodApi.value as FoodApi).fetchFood(barcode)
            Log.e("foodApiResponse=", foodApiResponse.toString())
            // A status of 0 or a missing product counts as not found, so the UPC fallback runs and
            // the return skips the product screen.
            if (foodApiResponse.status == 0 || foodApiResponse.productResponse == null) {
                withContext(Dispatchers.Main) {
                    ShowUpcFallback(activity, barcode).invoke()
                }
                return
            }
            withContext(Dispatchers.Main) {
                ShowFoodResult(activity, foodApiResponse, barcode).show()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ShowResultViews(activity).show()
            }
        }
    }
}
