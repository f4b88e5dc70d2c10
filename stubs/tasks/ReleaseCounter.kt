// Stand-in for a shrinker-made countdown of a relocated task library (package tasks): the number
// of completions still expected, under a lock; the last one releases, one too many records a
// failure.
package tasks

class ReleaseCounter(@JvmField var count: Long, private val onRelease: () -> Unit = {}) {
    @JvmField val lock = Any()
    @JvmField var released = false
    @JvmField var failure: Exception? = null

    fun releaseNow() {
        released = true
        onRelease()
    }
}
