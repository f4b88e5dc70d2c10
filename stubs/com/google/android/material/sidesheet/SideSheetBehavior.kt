// Stand-in for the Material side sheet's behaviour (the served Material 1.6.0 has no side sheet),
// under its shrunk member names: the drag helper (j), the state (i) and the state setter (f).
package com.google.android.material.sidesheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper

class SideSheetBehavior<V : View> : CoordinatorLayout.Behavior<V>() {
    @JvmField val j: ViewDragHelper? = null
    @JvmField var i: Int = 0

    /** Settles the sheet in [state]. */
    fun f(state: Int) {
        i = state
    }
}
