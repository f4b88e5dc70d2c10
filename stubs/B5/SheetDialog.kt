// Stand-in for a relocated (shrinker-renamed) bottom-sheet dialog: what the insets listener of
// app.adapter2.MultiRoleAdapter (kind 3) reads and writes.
package B5

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog

class SheetDialog(context: Context) : AppCompatDialog(context) {
    @JvmField
    val behavior = SheetBehavior()

    @JvmField
    val container: View = FrameLayout(context)

    @JvmField
    var insetsHandler: WindowInsetsHandler? = null
}
