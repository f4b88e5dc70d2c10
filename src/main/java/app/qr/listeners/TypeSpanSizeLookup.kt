/*
 * Gives the header entries in TypeListFragment's list a full 4-column row and every other position
 * one column. Positions past the list's end also get one column.
 */
package app.qr.listeners

import androidx.recyclerview.widget.GridLayoutManager

class TypeSpanSizeLookup (val typeFragment: TypeListFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position < typeFragment.typeDataList.size &&
            (typeFragment.typeDataList[position].detailTxt == "HEADER_BARCODE" ||
                    typeFragment.typeDataList[position].detailTxt == "HEADER_SOCIAL_MEDIA" ||
                    typeFragment.typeDataList[position].detailTxt == "HEADER_QR_CODE")
        ) {
            4 // span count
        } else {
            1
        }
    }
}
