// Stand-in for a relocated (shrinker-renamed) copy of the video player's frame-rotation queue
// (package-private in ExoPlayer): rotations keyed by presentation time.
package rotation

import java.util.TreeMap

class RotationQueue {
    private val rotations = TreeMap<Long, FloatArray>()

    @Synchronized
    fun setRotation(timestampUs: Long, angleAxis: FloatArray) {
        rotations[timestampUs] = angleAxis
    }

    /** The latest rotation at or before [timestampUs], dropping the older ones. */
    @Synchronized
    fun pollRotation(timestampUs: Long): FloatArray? {
        val entry = rotations.floorEntry(timestampUs) ?: return null
        rotations.headMap(entry.key, false).clear()
        return entry.value
    }
}
