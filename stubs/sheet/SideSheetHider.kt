// Stand-in for the side sheet's settle runnable (a shrunk part of the Material side sheet, which
// the served Material 1.6.0 lacks): the sheet, the state it settles in, and whether it is hiding.
package sheet

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

class SideSheetHider(@JvmField val sheet: SideSheetBehavior<View>, @JvmField var state: Int) {
    @JvmField var hiding = false

    /** Keeps settling towards [state]. */
    fun hide(state: Int) {
        this.state = state
        hiding = true
    }
}
