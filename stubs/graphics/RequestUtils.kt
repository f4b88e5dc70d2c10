// Stand-in for a relocated (shrinker-renamed) copy of a Coil request helper: whether the request asks
// for the exact size.
package graphics

import coil.request.ImageRequest
import coil.size.Precision

object RequestUtils {
    @JvmStatic
    fun isExactScale(request: ImageRequest): Boolean = request.precision == Precision.EXACT
}
