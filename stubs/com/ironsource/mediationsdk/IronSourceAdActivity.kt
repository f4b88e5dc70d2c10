// Stand-in for the ironSource SDK's ad screen (com.ironsource.mediationsdk; ad services are not rebuilt): a
// fullscreen ad is a plain view; a tap is a click and closes it.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.unity3d.ironsourceads.IronSourceAds
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class IronSourceAdActivity : Activity() {
    /** What the screen of one ad reports. */
    interface Events {
        fun onOpened()
        fun onClicked()
        fun onClosed()
    }

    private var ad: Events? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = intent.getStringExtra(EXTRA_AD)
        val ad = showing.remove(key) ?: return finish()
        this.ad = ad
        setContentView(TextView(this).apply {
            text = intent.getStringExtra(EXTRA_TEXT)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0, 97, 168))
            setTextColor(Color.WHITE)
            setOnClickListener { ad.onClicked(); finish() }
        })
        ad.onOpened()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.onClosed()
    }

    companion object {
        private const val EXTRA_AD = "com.ironsource.ad"
        private const val EXTRA_TEXT = "com.ironsource.text"
        private val showing = ConcurrentHashMap<String, Events>()
        internal fun show(text: String, ad: Events) {
            val key = UUID.randomUUID().toString()
            showing[key] = ad
            val context = IronSourceAds.context!!
            context.startActivity(
                Intent(context, IronSourceAdActivity::class.java).putExtra(EXTRA_AD, key).putExtra(EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
