// Stand-in for a relocated (shrinker-renamed) view that pads itself by the system-window insets that
// app.adapter2.MultiRoleAdapter hands it.
package X5

import android.content.Context
import android.widget.FrameLayout

class InsetsView(context: Context) : FrameLayout(context) {
    @JvmField var insetBottom = 0
    @JvmField var insetLeft = 0
    @JvmField var insetRight = 0

    fun applyInsets() {
        setPadding(insetLeft, paddingTop, insetRight, insetBottom)
    }
}
