/*
 * Wraps a banner in a FrameLayout that reports whether it is shown and how much of its ad is
 * actually visible. Attach, detach, visibility and listener events each recompute a Shown/Hidden
 * state and publish it through beingShownFlow. resolveSize inspects the grandchild view: it
 * measures its on-screen rectangle, compares the area with the required minimum, then walks up the
 * hierarchy looking for siblings drawn on top. Scratch rectangles are reused across these checks,
 * and the last view found blocking the ad is recorded in obstructingViewInfo.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ObstructingViewInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ViewabilityLayout(context: Context) :
    FrameLayout(context, null, 0), BannerSizeResolver2 {

    /**
     * Declared before visibilityState, so the initial state is computed while this is still false
     * and always starts as Hidden.
     */
    var attached = false
    private val visibilityState = MutableStateFlow(currentVisibility(log = null))
    override val beingShownFlow: StateFlow<VisibilityState> = visibilityState.asStateFlow()
    /**
     * These rectangles are reused on every check; isObstructed reads visibleRect as filled by
     * resolveSize, so it must run after getGlobalVisibleRect has updated it.
     */
    private val visibleRect = Rect()
    private val siblingRect = Rect()
    private val intersectRect = Rect()
    /**
     * Overwritten each time a blocking sibling is found and never cleared when the ad is
     * unobstructed, so it describes the most recent obstruction.
     */
    val obstructingViewInfo = ObstructingViewInfo()

    private fun setObstructingViewInfo(view: View) {
        obstructingViewInfo.apply {
            className = view::class.java.name
            parentClassname = view.parent?.let { parent -> parent::class.java.name }
            contentDescription = view.contentDescription?.toString()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        XMediatorLogger.info(Category.viewability) { attachedLogMessage() }
        attached = true
        visibilityState.value = currentVisibility("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XMediatorLogger.info(Category.viewability) { detachedLogMessage() }
        attached = false
        visibilityState.value = currentVisibility("onDetachedFromWindow")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        XMediatorLogger.info(Category.viewability) { visibilityLogMessage() }
        visibilityState.value = currentVisibility("onVisibilityChanged")
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        super.setOnHierarchyChangeListener(listener)
        XMediatorLogger.info(Category.viewability) { hierarchyLogMessage() }
        // Setting a listener also forces a fresh Shown/Hidden computation.
        visibilityState.value = currentVisibility("setOnHierarchyChangeListener")
    }

    /**
     * A hidden layout, or a grandchild that is missing, not VISIBLE or detached, yields FixedSize.
     * A disabled obstruction check yields AdaptiveSize. An off-screen child, too little visible
     * area or a blocking sibling yields FlexibleSize, and AdaptiveSize otherwise.
     */
    override fun resolveSize(area: BannerSize2): ResolvedBannerSize {
        return when {
            currentVisibility(null) == VisibilityState.Hidden -> {
                ResolvedBannerSize.FixedSize.INSTANCE
            }

            else -> getChildAt(0)?.run { (this as? ViewGroup)?.getChildAt(0) }
                ?.takeIf { child ->
                    child.visibility == VISIBLE &&
                    child.parent != null
                }
                ?.let { child ->
                    when {
                        XMediatorToggles.viewabilityObstructionDisabled ->
                            ResolvedBannerSize.AdaptiveSize.INSTANCE

                        !child.getGlobalVisibleRect(visibleRect) ->
                            ResolvedBannerSize.FlexibleSize.INSTANCE

                        else -> {
                            // A percentage is applied to the child's full size: a 320x50 child
                            // with 0.5 needs 8000; Points is used as the area directly.
                            val minVisibleArea = when (area) {
                                is BannerSize2.Percentage -> (child.width.toLong() * child.height * area.value).roundToLong()
                                else -> (area as BannerSize2.Points).value
                            }
                            when {
                                (visibleRect.width().toLong() * visibleRect.height()) < minVisibleArea ->
                                    ResolvedBannerSize.FlexibleSize.INSTANCE

                                child.isObstructed(minVisibleArea) ->
                                    ResolvedBannerSize.FlexibleSize.INSTANCE

                                else ->
                                    ResolvedBannerSize.AdaptiveSize.INSTANCE
                            }
                        }
                    }
                }
                ?: ResolvedBannerSize.FixedSize.INSTANCE
        }
    }

    /**
     * Shown requires both the attach flag and isShown; a null log tag skips the debug log.
     */
    fun currentVisibility(log: String?): VisibilityState {
        val isAttached = attached
        val isShown = isShown
        val state = when {
            isAttached && isShown -> VisibilityState.Shown
            else -> VisibilityState.Hidden
        }
        log?.let { logTag ->
            XMediatorLogger.debug(Category.viewability) {
                visibilityMessage(logTag, state, isAttached, isShown)
            }
        }
        return state
    }

    // Checks the siblings drawn above this view, then repeats the check for each ancestor
    fun View.isObstructed(minVisibleArea: Long): Boolean {
        val currentView = this
        // Stops at the first parent that is not a ViewGroup, which ends the walk up the hierarchy.
        val parent = parent as? ViewGroup ?: return false
        val currentIndex = parent.indexOfChild(currentView)
        // Only children after this view in the parent's list are checked, as those are drawn above
        // it.
        for (i in currentIndex + 1 until parent.childCount) {
            val sibling: View = parent.getChildAt(i)
            if (sibling.getGlobalVisibleRect(siblingRect) && sibling.isTransparencyVisible()) {
                if (intersectRect.setIntersect(visibleRect, siblingRect)) {
                    // Each sibling is compared alone with the ad's whole visible rectangle, so
                    // overlaps from several siblings are not added up. Example: visible 320x50 =
                    // 16000, sibling overlap 320x40 = 12800, which leaves 3200; with a minimum of
                    // 8000 that counts as obstructed.
                    val visibleArea = visibleRect.width().toLong() * visibleRect.height()
                    val intersectArea = intersectRect.width().toLong() * intersectRect.height()
                    val finalVisibleArea = visibleArea - intersectArea
                    if (finalVisibleArea < minVisibleArea) {
                        setObstructingViewInfo(sibling)
                        return true
                    }
                }
            }
        }
        // At higher levels, the siblings of each ancestor are still compared with the ad's own
        // visibleRect.
        return parent.isObstructed(minVisibleArea)
    }

    private fun View.isTransparencyVisible(): Boolean {
        return when {
            // In restrictive mode, a view with no background never counts as covering the ad,
            // because its alpha defaults to 0. The default mode relies on isOpaque.
            XMediatorToggles.viewabilityTransparencyRestrictiveEnabled ->
                isShown && alpha > 0f && (background?.alpha ?: 0) > 0
            XMediatorToggles.viewabilityTransparencyDisabled -> isShown
            else -> isShown && isOpaque
        }
    }

    private fun attachedLogMessage() = "###onAttachedToWindow"
    private fun detachedLogMessage() = "###onDetachedFromWindow"
    private fun visibilityLogMessage() = "###onVisibilityChanged"
    private fun hierarchyLogMessage() = "###setOnHierarchyChangeListener"
    private fun visibilityMessage(
        logTag: String,
        state: VisibilityState,
        isAttached: Boolean,
        isShown: Boolean,
    ) = "View visibility called from $logTag is $state (isAttached: $isAttached, shown: $isShown)"
}
