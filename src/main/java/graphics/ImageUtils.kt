/*
 * Small helpers shared by image loading: a bitmap config and an empty header set fixed once at
 * startup, resource closing that swallows only checked failures, and URL and size conversions that
 * return null or sentinels instead of failing.
 */
package graphics

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap

import coil.size.Scale

import coil.size.Dimension

import java.io.Closeable
import java.util.ArrayList

import okhttp3.Headers


object ImageUtils {

    /**
     * On API 26 and above hardware bitmaps are the default; older versions have no HARDWARE
     * config, so they get ARGB_8888.
     */
    val defaultBitmapConfig =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888
        
    /**
     * Spreading an empty array yields Headers with no entries; the 20 only presizes the list,
     * which stays empty.
     */
    val emptyHeaders = Headers.headersOf(*ArrayList<String>(20).toTypedArray())

    /**
     * RuntimeExceptions from close() are rethrown; only checked exceptions are dropped.
     */
    fun Closeable.closeQuietly() {
        try {
            close()
        } catch (throwable: RuntimeException) {
            throw throwable
        } catch (throwable: Exception) {
            // Do nothing.
        }
    }

    fun getMimeType(webkit: MimeTypeMap, url: String?): String? {
        if (url.isNullOrBlank()) return null
        val urlWithoutFragment = url.substringBefore('#')
        val urlWithoutQuery = urlWithoutFragment.substringBefore('?')
        val filename = urlWithoutQuery.substringAfterLast('/')
        val fileExtension = filename.substringAfterLast('.', missingDelimiterValue = "")
        return webkit.getMimeTypeFromExtension(fileExtension)
    }

    fun Uri.isAndroidAsset(): Boolean {
        return scheme == "file" && pathSegments.firstOrNull() == "android_asset"
    }

    /**
     * Only a Dimension.Pixels has a real size. Anything else maps to a sentinel picked by scale:
     * MIN_VALUE for FILL, MAX_VALUE for FIT.
     */
    fun Dimension.scaleDimension(scale: Scale): Int {
        // A Pixels value is returned as is, so Pixels(300) gives 300 for either scale.
        return when (this) {
            is Dimension.Pixels -> px
            else -> when (scale) {
                Scale.FILL -> Int.MIN_VALUE
                Scale.FIT -> Int.MAX_VALUE
            }
        }
    }
}
