package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import retrofit2.HttpException
import com.drabenex.xmediator.consent.infrastructure.LogMessageSupplier
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequest
import com.drabenex.xmediator.core.domain.segmentation.purchases.purchases
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

/** Tells the backend of a purchase; the answer is its amount in USD, or null when there is none. */
internal interface PurchaseNotifierRepository {
    suspend fun notify(request: PurchaseRequest): Double?

    companion object {
        @JvmStatic
        fun errorMessage(code: Int, message: String) = "Purchase notification refused: code=$code, $message"
    }
}

internal interface PurchasesApi {
    @POST("xmediator/purchases")
    suspend fun notify(@Body request: PurchaseRequest): JsonObject
}

/** Posts the purchase to the SDK's backend; a failed call is logged and gives null. */
internal class ApiPurchaseNotifierRepository : PurchaseNotifierRepository {
    override suspend fun notify(request: PurchaseRequest): Double? = try {
        XMediatorSdk.api(PurchasesApi::class.java).notify(request).get("usdAmount")?.takeUnless { it.isJsonNull }?.asDouble
    } catch (e: HttpException) {
        XMediatorLogger.warning(Category.purchases) { LogMessageSupplier(e.code(), e.message(), 1).invoke() as String }
        null
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.purchases) { "Purchase notification failed: $e" }
        null
    }
}
