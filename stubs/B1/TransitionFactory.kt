// Stand-in for a relocated (shrinker-renamed) image-loading library's transition factory: picks the
// transition for an image by where it was loaded from.
package B1

import com.bumptech.glide.load.DataSource

interface TransitionFactory {
    fun build(source: DataSource?): Transition
}
