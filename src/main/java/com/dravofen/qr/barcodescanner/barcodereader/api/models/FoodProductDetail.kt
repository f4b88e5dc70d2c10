/*
 * Describes a food product record read from JSON: Gson fills each property from the key given in
 * its SerializedName, and a key missing from the payload leaves that property null. Nutrition
 * figures sit in a nested FoodProductNutriments, and labels come both as one string and as a list
 * of tags.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api.models

import com.google.gson.annotations.Expose as ImpressionJob
import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from stripping this class, whose fields Gson fills by reflection.
 */
@Keep
data class FoodProductDetail(
    @ImpressionJob @SerializedName("product_name") val productName: String? = null,
    @ImpressionJob @SerializedName("quantity") val quantity: String? = null,
    @ImpressionJob @SerializedName("image_small_url") val imageSmallUrl: String? = null,
    @ImpressionJob @SerializedName("image_url") val imageUrl: String? = null,
    @ImpressionJob @SerializedName("nutrition_grades") val nutritionGrades: String? = null,
    @ImpressionJob @SerializedName("ingredients_text") val ingredientsText: String? = null,
    @ImpressionJob @SerializedName("ingredients_text_fr") val ingredientsTextFr: String? = null,
    @ImpressionJob @SerializedName("categories") val categories: String? = null,
    @ImpressionJob @SerializedName("nutriments") var nutrimentsResponse: FoodProductNutriments? = null,
    @ImpressionJob @SerializedName("labels") val labels: String? = null,
    @ImpressionJob @SerializedName("labels_tags") val labelsTags: MutableList<String>? = null
)
