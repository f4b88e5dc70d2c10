package window

import java.io.File

/** Chooses the files a writer uses; each may be absent. */
interface WindowListener {
    fun getNullFile(): File?

    fun getFallbackFile(p0: Boolean): File?

    fun getFileOrNull(p0: File): File?
}
