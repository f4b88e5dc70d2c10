package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.util.Log
import app.qr.listeners.BaseCreateFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory as ApiServiceInitializer
import network.FoodApiService

/** Fetches food product data for a barcode and shows the outcome on the main thread. */
internal suspend fun ScannerResultFragment.runFoodDataFetch(code: String) {
    try {
        // With no shared context no request is made and the response stays null, so the not-found
        // view is shown.
        val foodApiResponse = BaseCreateFragment.mContext?.let {
            // Lazy holders for the API services; only the food service is used here.
            val foodApiService = lazy(ApiServiceInitializer(it, 0))
            lazy(ApiServiceInitializer(it, 1))
            lazy(ApiServiceInitializer(it, 2))
            (foodApiService.value as FoodApiService).getProductByBarcode(code)
        }
        Log.e("foodApiResponse=", foodApiResponse.toString())
        // A status of 0 or a missing product is handled the same as no response at all.
        if (foodApiResponse == null || foodApiResponse.status == 0 || foodApiResponse.productResponse == null) {
            withContext(Dispatchers.Main) { showFoodNotFound(code) }
        } else {
            withContext(Dispatchers.Main) { showFoodResult(foodApiResponse, code) }
        }
    } catch (e: Exception) {
        // Any failure only hides the shimmer; the not-found view is not shown.
        withContext(Dispatchers.Main) { hideFoodShimmer() }
    }
}
