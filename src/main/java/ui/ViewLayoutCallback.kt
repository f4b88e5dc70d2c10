package ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewTreeObserver
import com.example.colorpicker.Testing.HuePicker

/**
 * A global-layout callback; kind picks the view's job. kind 2: a HuePicker, once laid out, paints
 * its track as the hue band 0 to 360 its progress runs over, and stops listening.
 */
class ViewLayoutCallback(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            2 -> {
                val picker = target as HuePicker
                picker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
                picker.progressDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues)
            }
        }
    }
}
