package storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * File helpers for generated code images.
 */
object SerializerLookup {

    /** Writes the bitmap as a PNG under the app's files and returns its path, or null. */
    @JvmStatic
    fun saveImage(context: Context, bitmap: Bitmap?): String? {
        bitmap ?: return null
        return try {
            val dir = File(context.filesDir, "generated").apply { mkdirs() }
            val file = File(dir, "QR_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
