/*
 * Carries one food product's name, quantity, image links, score, ingredients, categories, labels
 * and nutriment values, and can be passed through a Parcel. The companion Parceler writes the
 * fields in a fixed order, and create rebuilds the object through the secondary constructor, which
 * reads them back in that same order.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dravofen.qr.barcodescanner.barcodereader.api.models.FoodProductNutriments
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BaseFoodResponse(
    var name: String?,
    var quantity: String?,
    val imageSmallUrl: String?,
    val imageUrl: String?,
    val nutriscore: String?,
    val ingredients: String?,
    var categories: String?,
    val labels: List<String>?,
    val nutriments: FoodProductNutriments?
) : Parcelable {
    /**
     * Reads fields in exactly the order write emits them: seven strings, then a string list, then
     * the nutriments parcelable. Changing one side without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readParcelable(FoodProductNutriments::class.java.classLoader)
    ) {
    }

    companion object : Parceler<BaseFoodResponse> {
        /**
         * Null strings and a null labels list are written as nulls and read back as null.
         */
        override fun BaseFoodResponse.write(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(quantity)
            parcel.writeString(imageSmallUrl)
            parcel.writeString(imageUrl)
            parcel.writeString(nutriscore)
            parcel.writeString(ingredients)
            parcel.writeString(categories)
            parcel.writeStringList(labels)
            parcel.writeParcelable(nutriments, flags)
        }

        override fun create(parcel: Parcel): BaseFoodResponse {
            return BaseFoodResponse(parcel)
        }
    }

}
