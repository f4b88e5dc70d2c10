/*
 * Maps an integer kind to one touch behaviour for a held object, so a single listener class can
 * serve many views. Every kind other than 1 and 2 forwards the view and event to another object
 * and returns that object's answer. Kind 1 treats a finger lift inside an EditText's end drawable
 * as a tap on that icon, and kind 2 toggles a popup on each lift. Returning true consumes the
 * event, so the view's own handling is skipped.
 */
package app.ui.dispatch

import app.actions.ResultActionRunner

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.bytedance.sdk.openadsdk.common.sz
import com.chartboost.sdk.impl.s2
import com.chartboost.sdk.impl.yg
import com.tappx.bitmaps.M5_2
import com.tappx.bitmaps.N5_2
import com.tappx.bitmaps.Q5_2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.NativeAdInternal
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.core.view2.divs.DivSelectBinder

import inputfield.PopupHelper

/**
 * Touch listener that handles the event in one of several ways,
 * chosen by [kindId], using [target].
 */
class DispatchTouchListener(val target: Any, val kindId: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (kindId) {
            0 -> return s2.a(target as yg, view, event)
            1 -> {
                // Only the finger-up action (1) is examined; every other action returns false so
                // the view still handles it.
                if (event.action == 1) {
                    val editText = view as EditText
                    val isRtl = editText.getResources().getConfiguration().layoutDirection == 1
                    // Index 2 of the relative drawables is the end drawable; with none set, its
                    // width counts as 0.
                    val drawable = editText.getCompoundDrawablesRelative()[2]
                    val drawableWidth = drawable?.intrinsicWidth ?: 0
                    // Horizontal bounds of the end drawable
                    val leftEdge = if (isRtl) 0 else editText.getWidth() - drawableWidth - editText.getCompoundPaddingEnd()
                    val rightEdge = if (isRtl) drawableWidth + editText.getCompoundPaddingStart() else editText.getWidth()
                    val handled = event.x >= leftEdge && event.x <= rightEdge
                    return if (handled) {
                        (target as ResultActionRunner).invoke()
                        true
                    } else false
                }
                return false
            }
            2 -> {
                val ph = target as PopupHelper
                if (event.action == 1) {
                    val elapsed = System.currentTimeMillis() - ph.lastClickTime
                    // A lift more than 300 ms after the last one, or a negative gap after the
                    // clock moved back, resets popupShown before toggling. With the last lift at
                    // 1000, a lift at 1200 keeps the flag and one at 1400 resets it. The branch
                    // returns false, so the view's own handling runs too.
                    if (elapsed < 0L || elapsed > 300L) {
                        ph.popupShown = false
                    }
                    ph.togglePopup()
                    ph.popupShown = true
                    ph.lastClickTime = System.currentTimeMillis()
                }
                return false
            }
            3 -> return sz.c(target as sz, view, event)
            4 -> return M5_2.e(target as M5_2, view, event)
            5 -> return N5_2.e(target as N5_2, view, event)
            6 -> return Q5_2.e(target as Q5_2, view, event)
            7 -> return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            8 -> return NativeAdInternal.a(target as NativeAdInternal, view, event)
            9 -> return DivActionBinder.g(target as List<*>, view, event)
            else -> return DivSelectBinder.a(target as Function2<*, *, *>, view, event)
        }
    }
}
