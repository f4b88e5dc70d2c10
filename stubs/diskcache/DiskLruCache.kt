// Stand-in for Coil's disk LRU cache (Coil keeps its DiskLruCache internal): the file system its
// entries live on and the step that ends an edit of an entry.
package diskcache

import app.ui2.SharedState
import okio.FileSystem
import store.StoreEntry

class DiskLruCache(@JvmField val fileSystem: FileSystem) {
    /** Ends [editor]'s edit of its entry: a successful edit moves the dirty files over the clean ones. */
    private fun completeEdit(editor: SharedState, success: Boolean) {
        val entry = editor.primary as StoreEntry
        for (i in entry.dirtyFiles.indices) {
            val dirty = entry.dirtyFiles[i]
            if (success && fileSystem.exists(dirty)) {
                fileSystem.atomicMove(dirty, entry.cleanFiles[i])
            } else {
                fileSystem.delete(dirty)
            }
        }
        entry.currentEditor = null
    }

    companion object {
        @JvmStatic
        fun completeEdit(cache: DiskLruCache, editor: SharedState, success: Boolean) =
            synchronized(cache) { cache.completeEdit(editor, success) }
    }
}
