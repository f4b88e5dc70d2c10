/*
 * Data for one two-color option in the business card styling list, with a selection flag exposed
 * under several names that all read or write isSelected.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import androidx.annotation.Keep

@Keep
data class BusinessQrItemModule(
    var firstColor: Int?,
    var secondColor: Int?,
    var isSelected : Boolean = false
) {
    // The names the card editor's listeners use for the selection.
    var selected: Boolean
        @JvmName("selectedValue") get() = isSelected
        @JvmName("selectedAssign") set(value) { isSelected = value }
    /**
     * Renamed for the JVM because the isSelected property's setter already compiles to
     * setSelected.
     */
    @JvmName("select") fun setSelected(value: Boolean) { isSelected = value }
    /**
     * Renamed likewise, since the color properties already compile to getFirstColor and
     * getSecondColor.
     */
    @JvmName("firstColorValue") fun getFirstColor(): Int? = firstColor
    @JvmName("secondColorValue") fun getSecondColor(): Int? = secondColor
}
