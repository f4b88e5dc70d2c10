// Stand-in for a relocated (shrinker-renamed) byte-array pool: arrays handed back are kept for reuse.
package buffers

class BufferPools {
    private val free = ArrayList<ByteArray>()

    @Synchronized
    fun acquire(size: Int): ByteArray {
        val index = free.indexOfFirst { it.size >= size }
        return if (index >= 0) free.removeAt(index) else ByteArray(size)
    }

    @Synchronized
    fun release(array: ByteArray) {
        free.add(array)
    }

    companion object {
        @JvmField
        val DEFAULT = BufferPools()
    }
}
