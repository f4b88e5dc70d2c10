package app.serializer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** Reads the card images the editor stored in the app's files. */
object SerializerLookup {

    /** The image of that file name in the app's files, or null when there is none. */
    @JvmStatic
    fun loadBitmap(context: Context, fileName: String): Bitmap? {
        val file = File(context.filesDir, fileName)
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }
}
