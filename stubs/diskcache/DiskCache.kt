// Stand-in for the image-loading library's journal disk cache (Glide keeps its DiskLruCache internals
// private): its directory, the number of values per entry and the step that ends an edit.
package diskcache

import app.ui2.SharedState
import java.io.File

class DiskCache(@JvmField val directory: File, @JvmField val valueCount: Int) {
    private fun completeEdit(editor: SharedState, success: Boolean) {
        val entry = editor.primary as CacheEntry
        for (i in entry.dirtyFiles.indices) {
            val dirty = entry.dirtyFiles[i]
            if (success && dirty.exists()) {
                entry.cleanFiles[i].delete()
                dirty.renameTo(entry.cleanFiles[i])
            } else {
                dirty.delete()
            }
        }
        if (success) {
            entry.readable = true
        }
        entry.currentEditor = null
    }

    companion object {
        @JvmStatic
        fun completeEdit(cache: DiskCache, editor: SharedState, success: Boolean) =
            synchronized(cache) { cache.completeEdit(editor, success) }
    }
}
