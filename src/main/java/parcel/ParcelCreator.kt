/*
 * Rebuilds parcelled objects by kind; kind 4 gives a FoodProductNutriments of six optional
 * doubles, and any other kind gives null.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.dravofen.qr.barcodescanner.barcodereader.api.models.FoodProductNutriments

/** Parcelable creator chosen by kind; kind 4 reads FoodProductNutriments (presence flag, then value). */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(source: Parcel): Any? {
        // Each value is an int flag then, only when the flag is 1, a double; any other flag gives
        // null and reads no double.
        fun next(): Double? = if (source.readInt() == 1) source.readDouble() else null
        return when (kind) {
            // Arguments are evaluated left to right, so the six values are read in constructor
            // order.
            4 -> FoodProductNutriments(next(), next(), next(), next(), next(), next())
            else -> null
        }
    }

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int): Array<Any?> = arrayOfNulls(size)
}
