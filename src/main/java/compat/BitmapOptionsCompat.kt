/*
 * Lets Java code set a decode's preferred color space, which requires API 26 or later.
 */
package compat

import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import androidx.annotation.RequiresApi

object BitmapOptionsCompat {
    @RequiresApi(26)
    @JvmStatic
    fun setPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace) {
        options.inPreferredColorSpace = colorSpace
    }
}
