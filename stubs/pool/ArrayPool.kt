// Stand-in for a relocated (shrinker-renamed) image-loading library's byte-array pool: hands out a
// pooled array of at least the asked size and takes it back.
package pool

class ArrayPool {
    private val free = ArrayList<ByteArray>()

    @Synchronized
    fun get(arrayClass: Class<*>, size: Int): Any {
        val index = free.indexOfFirst { it.size >= size }
        return if (index >= 0) free.removeAt(index) else ByteArray(size)
    }

    @Synchronized
    fun put(array: Any) {
        if (array is ByteArray) {
            free.add(array)
        }
    }
}
