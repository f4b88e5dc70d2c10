package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.FoodApiService
import network.ServiceFactory

/**
 * Fetches food data from the API using the provided food code.
 */
class FoodDataFetcher(
    private val activity: ScanResultInfoActivityNew,
    private val foodCode: String
) {
    suspend operator fun invoke() {
        try {
            // Lazily create the API services; only the first one is used here
            val foodRoboflowApi by lazy(ServiceFactory(activity, 0))
            val foodOpenFoodFactsApi by lazy(ServiceFactory(activity, 1))
            val foodUsdaApi by lazy(ServiceFactory(activity, 2))

            // Fetch food data
            val foodJsonResponse = (foodRoboflowApi as FoodApiService).fetchFood(foodCode)
            // A status of 0 or a missing product counts as not found. Only a nonzero status that
            // also carries a product reaches the success handler.
            if (foodJsonResponse.status == 0 || foodJsonResponse.productResponse == null) {
                // The result handlers write to views, so they run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    FoodDataNotFound(activity, foodCode)()
                }
            } else {
                withContext(Dispatchers.Main) {
                    FoodDataSuccess(activity, foodJsonResponse, foodCode)()
                }
            }
        } catch (ex: Exception) {
            // Any exception from the fetch, including a failed service cast, ends in the error
            // handler on the main thread.
            withContext(Dispatchers.Main) {
                FoodDataError(activity)()
            }
        }
    }
}
