/*
 * Gson model of product details: image URL, ingredients text, nutrition grade tags and name, each
 * nullable.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null when its key is missing.
 */
@Keep
data class Product(
    @b_2("image_url")
    val image_url: String? = null,
    @b_2("ingredients_text")
    val ingredients_text: String? = null,
    @b_2("nutrition_grades_tags")
    val nutrition_grades_tags: List<String>? = null,
    @b_2("product_name")
    val product_name: String? = null
)
