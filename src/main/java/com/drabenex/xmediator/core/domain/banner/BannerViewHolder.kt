/*
 * Builds the banner's view tree once: a ViewabilityLayout acts as the outer container and holds a
 * FrameLayout that is sized to the banner and receives the ad view. attachView swaps the ad view
 * inside that FrameLayout. destroy empties both layouts and drops their references, after which
 * attachView does nothing and getView returns null.
 */
package com.drabenex.xmediator.core.domain.banner

import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.math.roundToInt

internal class BannerViewHolder(context: Application, bannerSize: Banner.Size) : BannerAdapter2 {

    private var bannerView: ViewabilityLayout? = null
    private var contentLayout: FrameLayout? = null
    /**
     * Kept apart from bannerView, so getAdapter still returns the layout after destroy has cleared
     * bannerView.
     */
    private val container: ViewabilityLayout?

    init {
        container = ViewabilityLayout(context).also {
            bannerView = it
        }
        contentLayout = FrameLayout(context)

        bannerView?.also {
            if (XMediatorToggles.isBannerBlockDescendantsFocusabilityEnabled) {
                it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            // The banner size is in dp and is converted to pixels here: for example, 320×50 at
            // density 3 gives 960×150 px.
            val paramsX = bannerSize.width * context.resources.displayMetrics.density
            val paramsY = bannerSize.height * context.resources.displayMetrics.density
            it.addView(
                contentLayout,
                FrameLayout.LayoutParams(paramsX.roundToInt(), paramsY.roundToInt()).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                },
            )
        }
    }

    override fun getAdapter(): ViewabilityLayout? = container

    override fun destroy() {
        contentLayout?.removeAllViews()
        bannerView?.removeAllViews()

        contentLayout = null
        bannerView = null
    }

    override fun getView(): ViewGroup? = bannerView

    override fun attachView(view: View) {
        contentLayout?.removeAllViews()
        contentLayout?.addView(view)
    }
}
