// The colour picker library's size helper under the relocated name the app's code uses.
package pickerdialog

import android.content.Context

object DialogUtils {
    /** [dp] in pixels at the density of [context]. */
    @JvmStatic
    fun toPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
