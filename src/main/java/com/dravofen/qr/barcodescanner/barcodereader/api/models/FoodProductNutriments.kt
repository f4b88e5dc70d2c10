/*
 * Holds per-100 g nutrition values parsed from JSON and lets them travel in a Parcel. Each value
 * is nullable, so an absent key stays null. writeToParcel flattens the six values in a fixed
 * order, and the CREATOR is what Android uses to read them back, so both sides must agree on that
 * order and layout.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api.models

import parcel.ParcelCreator

import com.google.gson.annotations.Expose as ImpressionJob
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FoodProductNutriments(
    @ImpressionJob @SerializedName("energy_kcal_100g") val energykcal: Double? = null,
    @ImpressionJob @SerializedName("fat_100g") val fat100g: Double? = null,
    @ImpressionJob @SerializedName("carbohydrates_100g") val carbohydrates100g: Double? = null,
    @ImpressionJob @SerializedName("sugars_100g") val sugars100g: Double? = null,
    @ImpressionJob @SerializedName("proteins_100g") val proteins100g: Double? = null,
    @ImpressionJob @SerializedName("salt_100g") val salt100g: Double? = null
) : Parcelable{
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each value is written as a presence flag (1/0) followed by the double when present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out in this order. For example, if only fat100g = 12.5 is set, the output is
        // int 0, int 1, double 12.5, then int 0 four times. The flags argument is not used.
        energykcal?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        fat100g?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        carbohydrates100g?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        sugars100g?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        proteins100g?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        salt100g?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
    }
    /**
     * CREATOR is the static field Android looks up to rebuild instances. The cast is unchecked, so
     * a wrong type would only fail at runtime.
     */
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FoodProductNutriments> =
            ParcelCreator(4) as Parcelable.Creator<FoodProductNutriments>
    }
}
