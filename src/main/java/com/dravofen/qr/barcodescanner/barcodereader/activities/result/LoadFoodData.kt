/*
 * Fetches food data for a scanned code and hands the outcome to the activity on the main thread:
 * showFoodDetails on success, updateLoadingState otherwise.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.api.FoodApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient

internal suspend fun ScanResultInfoActivity.loadFoodData(
    rawResult: String) {
    try {
        val apiClient = ApiClient(this)
        val response: FoodApiResponse = apiClient.foodApi.getFoodData(rawResult)

        // A zero status or a missing product counts as no result, the same as a thrown error.
        if (response.status == 0 || response.productResponse == null) {
            withContext(Dispatchers.Main) {
                updateLoadingState()
            }
            return
        }

        withContext(Dispatchers.Main) {
            showFoodDetails(response, rawResult)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            updateLoadingState()
        }
    }
}
