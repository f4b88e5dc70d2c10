/*
 * Compresses a bitmap into a timestamp-named file under filesDir/generated and returns its
 * absolute path; the top-level saveBitmap just forwards to the object.
 */
package storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Stores a created code's image in the app's files and gives its path for the history row. */
object BitmapSaver {
    fun saveBitmap(context: Context, bitmap: Bitmap?, quality: Int = 100, extension: String = ".png"): String? {
        bitmap ?: return null
        val dir = File(context.filesDir, "generated").apply { mkdirs() }
        val file = File(dir, "QR_" + System.currentTimeMillis() + extension)
        // Only ".jpg" gives JPEG; any other extension is written as PNG, which ignores quality.
        val format = if (extension == ".jpg") Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        return try {
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            file.absolutePath
        } catch (e: Exception) {
            // A failed write returns null, like a null bitmap.
            null
        }
    }
}

fun saveBitmap(context: Context, bitmap: Bitmap?, quality: Int = 100, extension: String = ".png"): String? =
    BitmapSaver.saveBitmap(context, bitmap, quality, extension)
