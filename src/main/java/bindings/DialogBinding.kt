package bindings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * A view with up to five parts: kind 1 is the feedback screen (text, close control, image list,
 * send button, separator), kind 0 the create screen's app list (the list and its action button,
 * bound by [bindTo]).
 */
class DialogBinding(
    private val root: View,
    @JvmField val feedbackText: Any?,
    @JvmField val cross: Any?,
    @JvmField val daysRecyclerView: Any?,
    @JvmField val send: Any?,
    @JvmField val separator: Any?,
    @JvmField val kind: Int,
) : ViewBinding {
    val list: RecyclerView? get() = daysRecyclerView as RecyclerView?
    val action: View? get() = send as View?
    // The app list's loading and empty states, and the box that holds them.
    val progressBar: View get() = root.findViewById(R.id.progressBar)
    val loadingText: View get() = root.findViewById(R.id.loading_text)
    val emptyView: View get() = root.findViewById(R.id.empty_view)
    val container: View get() = root

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bindTo(view: View): DialogBinding = DialogBinding(
            view, null, null, view.findViewById<RecyclerView>(R.id.list),
            view.findViewById<View>(R.id.action), null, 0
        )
    }
}
