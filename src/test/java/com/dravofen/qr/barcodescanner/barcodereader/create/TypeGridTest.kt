/*
 * Checks the create screen's type grid adapter. A header model and a plain item get view types 0
 * and 1. An item holder shows its title and passes its detail type to the click callback it was
 * bound with.
 */
package com.dravofen.qr.barcodescanner.barcodereader.create

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GenerateTypeAdapter
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.holder.GenerateItemHolder
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TypeGridTest {
    @Test
    fun headersAreTheirOwnRowsAndAnItemClickHandsBackItsType() {
        val context = RuntimeEnvironment.getApplication()
        val clicked = mutableListOf<String>()
        val adapter = GenerateTypeAdapter().apply {
            setItems(listOf(
                GenerateTypeModel("header_qr_code", R.drawable.qr_website, "QR codes", "HEADER_QR_CODE"),
                GenerateTypeModel("gic_connect", R.drawable.qr_wifi, "Wi-Fi", "WIFI")
            ))
        }
        // The header model comes first and the Wi-Fi item second, giving types 0 then 1.
        assertEquals(listOf(0, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // A parent with a four-column grid layout manager for the holder to be inflated into.
        val parent = RecyclerView(context).apply { layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 4) }
        val holder = adapter.onCreateViewHolder(parent, 1) as GenerateItemHolder
        holder.bind(adapter.itemList[1]) { clicked += it.detailType } // the grid's own listener: CreateFromMainTest
        assertEquals("Wi-Fi", holder.itemView.findViewById<TextView>(R.id.itemText).text.toString())
        // Clicking the holder's root view must call the lambda exactly once, with WIFI.
        holder.itemView.performClick()
        assertEquals(listOf("WIFI"), clicked)
    }
}
