// Stand-in for a relocated (shrinker-renamed) bottom-sheet library's edge-to-edge callback: pads the
// sheet's container by the system-bar insets it was made with, and is kept in the sheet behaviour's
// callback list.
package B5

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat

class WindowInsetsHandler(private val container: View?, private val insets: WindowInsetsCompat) {
    private var window: Window? = null

    fun setWindow(window: Window?) {
        this.window = window
        container?.setPadding(
            container.paddingLeft,
            insets.systemWindowInsetTop,
            container.paddingRight,
            container.paddingBottom,
        )
    }
}
