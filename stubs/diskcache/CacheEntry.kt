// Stand-in for an entry of the image-loading library's journal disk cache (private in Glide's
// DiskLruCache): readable once written, its dirty files and its current editor.
package diskcache

import java.io.File

class CacheEntry(
    @JvmField val cleanFiles: List<File>,
    @JvmField val dirtyFiles: List<File>,
) {
    @JvmField
    var readable = false

    @JvmField
    var currentEditor: Any? = null
}
