package colors

import android.content.Context
import androidx.core.content.ContextCompat

/** Resolves colour resources for the card editor's texts and swatches. */
object ColorUtils {

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
