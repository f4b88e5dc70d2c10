package com.dravofen.qr.barcodescanner.barcodereader.api

import com.google.gson.annotations.SerializedName as ApiField
import com.google.gson.annotations.Expose as ImpressionJob
import androidx.annotation.Keep
import com.dravofen.qr.barcodescanner.barcodereader.api.models.FoodProductDetail
import util.normalizeText

/**
 * toModel() returns all-null fields when productResponse is null. Ingredients use the French text only when the main text is
 * null, not when it is blank. Example tag: "en:gluten_free" becomes "gluten free".
 */
@Keep
data class FoodApiResponse(

    @ImpressionJob @ApiField("status")
    var status: Int = 0,

    @ImpressionJob @ApiField("code")
    var code: String? = null,

    @ImpressionJob @ApiField("product")
    var productResponse: FoodProductDetail? = null
) {
    fun toModel(): BaseFoodResponse {
        return BaseFoodResponse(
            name = productResponse?.productName?.let { normalizeText(it) },
            quantity = productResponse?.quantity?.let { normalizeText(it) },
            imageSmallUrl = productResponse?.imageSmallUrl,
            imageUrl = productResponse?.imageUrl,
            nutriscore = productResponse?.nutritionGrades,
            ingredients = productResponse?.ingredientsText ?: productResponse?.ingredientsTextFr,
            categories = productResponse?.categories,
            // Drops the "en:" prefix, turns underscores into spaces and keeps the part before any ":"
            labels = productResponse?.labelsTags?.map { tag ->
                tag.replace("en:", "")
                    .replace("_", " ")
                    .split(":")
                    .firstOrNull() ?: tag
            }?.filter { it.isNotBlank() },
            nutriments = productResponse?.nutrimentsResponse
        )
    }
}
