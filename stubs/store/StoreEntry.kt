// Stand-in for an entry of Coil's disk LRU cache (internal in Coil): its clean and dirty files and the
// editor that currently writes it.
package store

import okio.Path

class StoreEntry(
    @JvmField val cleanFiles: List<Path>,
    @JvmField val dirtyFiles: List<Path>,
) {
    @JvmField
    var currentEditor: Any? = null
}
