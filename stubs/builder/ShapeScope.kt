// Stand-in for the shape scope of the outside QR styling library's builder (served by no
// registry): it records the module, frame and ball shapes chosen for a QR code.
package builder

import shapes.CornerConstants
import shapes.Shape

class ShapeScope {
    val options = Options()
    var frameShape: Shape = CornerConstants.defaultFrame
    var ballShape: Shape = CornerConstants.defaultBall

    fun setFrame(shape: Shape) {
        frameShape = shape
    }

    fun setBall(shape: Shape) {
        ballShape = shape
    }

    class Options {
        var shapes = Shapes(CornerConstants.defaultPixel)
    }

    class Shapes(val pixel: Shape) {
        fun copy(pixel: Shape) = Shapes(pixel)
    }
}
