/*
 * Builds and releases a fragment's data binding around the view lifecycle, and tints every switch
 * in the new layout from a stored accent color. onCreateView fills the private binding, loads
 * PrefsStore, then walks the view tree. prefs must be set before tintSwitches, since the color is
 * read from it. Both lifecycle overrides are final, so subclasses cannot change this order.
 */
package app.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.ui2.PrefsStore

/** A fragment whose view is a [B] binding made by [bindingInflater]; [binding] is set while the view lives. */
abstract class BaseBindingFragment<B : ViewDataBinding>(
    val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment() {

    private var currentBinding: B? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, because it unwraps
     * the nullable field.
     */
    val binding: B
        get() = currentBinding!!
    var prefs: PrefsStore? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = bindingInflater.invoke(inflater, container, false)
        prefs = PrefsStore.getInstance(requireContext())
        tintSwitches(binding.root)
        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    // Recursively tints the track of every SwitchCompat with the stored accent color
    fun tintSwitches(view: View) {
        // Only leaves are tinted: a ViewGroup is recursed into, child by child, down to any depth.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                tintSwitches(view.getChildAt(i))
            }
        } else if (view is SwitchCompat) {
            val primaryColor = Color.parseColor(prefs?.getString("accent_color"))
            // Checked maps to the accent color and unchecked to gray; ColorStateList uses the
            // first state set that matches.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(primaryColor, Color.GRAY)
            view.trackTintList = ColorStateList(states, colors)
        }
    }
}
