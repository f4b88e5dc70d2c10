package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The business card's images in the app's files: the editor saves a card's front and back into a
 * folder, and the result screen reads them back by file name.
 */
object SerializerLookup {

    private const val CARD_FOLDER = "barcodeReaderX"

    /** Writes the bitmap as folder/name+extension (JPEG, or PNG for ".png"); its path, or null. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap?, folder: String, name: String, quality: Int, extension: String): String? {
        bitmap ?: return null
        return try {
            val dir = File(context.filesDir, folder).apply { mkdirs() }
            val file = File(dir, name + extension)
            val format = if (extension == ".png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /** The card image of that file name, or null when there is none. */
    @JvmStatic
    fun loadBitmap(context: Context, fileName: String): Bitmap? {
        val file = File(File(context.filesDir, CARD_FOLDER), fileName)
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }
}
