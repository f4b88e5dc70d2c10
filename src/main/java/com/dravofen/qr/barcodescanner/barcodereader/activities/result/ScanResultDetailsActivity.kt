package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity

/**
 * The extended result of a product look-up: a heading (extra "title") and the looked-up details
 * (the text under the extra named by "data_key").
 */
class ScanResultDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = intent.getStringExtra(EXTRA_DATA_KEY) ?: "book_data"
        val text = TextView(this).apply {
            setPadding(48, 48, 48, 48)
            setTextColor(0xFF212121.toInt())
            text = (intent.getStringExtra(EXTRA_TITLE) ?: "") + "\n\n" + (intent.getStringExtra(key) ?: "")
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_DATA_KEY = "data_key"
    }
}
