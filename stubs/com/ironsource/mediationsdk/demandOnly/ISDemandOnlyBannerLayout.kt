// Stand-in for the ironSource SDK's demand-only banner (com.ironsource.mediationsdk.demandOnly; ad services
// are not rebuilt): a layout that fills with a plain view once loaded, reports it shown once placed in a
// window, and its clicks. One banner an instance id at a time.
package com.ironsource.mediationsdk.demandOnly

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.ConcurrentHashMap

class ISDemandOnlyBannerLayout(activity: Activity, val size: ISBannerSize) : FrameLayout(activity) {
    private var listener: ISDemandOnlyBannerListener? = null

    fun setBannerDemandOnlyListener(listener: ISDemandOnlyBannerListener?) {
        this.listener = listener
    }

    fun removeBannerListener() {
        listener = null
    }

    internal fun load(instanceId: String, error: IronSourceError?) {
        if (error != null) return run { listener?.onBannerAdLoadFailed(instanceId, error) }
        loaded[instanceId] = this
        removeAllViews()
        addView(TextView(context).apply {
            text = "ironSource banner $instanceId"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0, 97, 168))
            setTextColor(Color.WHITE)
            setOnClickListener { listener?.onBannerAdClicked(instanceId) }
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) { listener?.onBannerAdShown(instanceId) }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }, LayoutParams(size.width, size.height))
        listener?.onBannerAdLoaded(instanceId)
    }

    internal companion object {
        private val loaded = ConcurrentHashMap<String, ISDemandOnlyBannerLayout>()

        fun destroy(instanceId: String) {
            loaded.remove(instanceId)?.apply { listener = null; removeAllViews() }
        }
    }
}
