package app.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.content.ContextWrapper

/**
 * Applies the accent the user picked in settings (prefs "accent_color_type": "solid" with
 * "accent_color", or "gradient" with "accent_color_1" and "accent_color_2") to the screen's bars.
 */
object ThemeUtils {

    /** The accent as a colour, the first one of a gradient; null when none is stored or it is not a colour. */
    @JvmStatic
    fun accentColor(context: Context): Int? {
        val prefs = PrefsStore.getInstance(context)
        val value = if (prefs.getString("accent_color_type") == "gradient") {
            prefs.getString("accent_color_1")
        } else {
            prefs.getString("accent_color")
        }
        if (value.isNullOrEmpty()) return null
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun applyAccentTint(context: Context) {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val activity = c as? Activity ?: return
        val color = accentColor(activity) ?: return
        activity.window.statusBarColor = color
    }
}
