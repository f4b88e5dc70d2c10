/*
 * Stores a latitude and longitude, each defaulting to 0.0, and offers them as labelled rows, as a
 * map query string and as short text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.DialogKeyListener
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class GeoPoint(
    var lat: Double = 0.toDouble(),
    var lng: Double = 0.toDouble()
) : BarcodeFormattedValues {
    constructor(geoPoint: DialogKeyListener) : this(
        geoPoint.lat,
        geoPoint.lng
    )

    /**
     * Adds a latitude row and then a longitude row, each holding the Double's default text form,
     * so lat 1.5 gives "1.5".
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() {
            val result = ArrayList<Pair<Any, String>>()
            lat.toString().takeIf { it.isNotEmpty() }?.let {
                result.add(Pair(R.string.latitude, it))
            }
            lng.toString().takeIf { it.isNotEmpty() }?.let {
                result.add(Pair(R.string.longitude, it))
            }
            return result.toTypedArray()
        }

    /**
     * Inserts both coordinates unformatted after "loc:", so lat 1.5 and lng -2.0 end the string
     * with "loc:1.5,-2.0".
     */
    val uri: String
        get() = "http://maps.google.com/maps?q=loc:$lat,$lng"

    override fun toString(): String = "LatLng($lat,$lng)"

}
