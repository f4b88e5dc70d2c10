// Stand-in for Compose Material's ripple host view (compose material ripple is not on this
// build's classpath): a resets the ripple it shows.
package androidx.compose.material.ripple

import android.content.Context
import android.view.View

class RippleHostView(context: Context) : View(context) {
    companion object {
        @JvmStatic
        fun a(view: RippleHostView) {
            view.isPressed = false
        }
    }
}
