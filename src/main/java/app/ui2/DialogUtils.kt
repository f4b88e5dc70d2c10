package app.ui2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * Builds the app's plain dialogs around an inflated binding; callers look up the views by id.
 */
object DialogUtils {

    @JvmStatic
    fun createDialog(context: Context, binding: ViewBinding): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /** The same dialog with a see-through window, so the layout's own background shows. */
    @JvmStatic
    fun createTransparentDialog(context: Context, binding: ViewBinding): Dialog {
        val dialog = createDialog(context, binding)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
