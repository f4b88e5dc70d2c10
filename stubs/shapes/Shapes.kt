// Stand-in for the shape classes of the outside QR styling library (served by no registry): each
// class only names a module, ball or frame shape that the QR style builder records.
package shapes

interface Shape

class CircleShape : Shape
class DiamondShape : Shape
class FillShape : Shape
class HexagonShape : Shape
class OvalShape : Shape
class PillShape : Shape
class SquircleShape : Shape
class TriangleShape : Shape
class RectangleShape : Shape
class NoStroke : Shape

/** Rounded square whose corner radius is [roundness] of half the side. */
class PercentShape(val roundness: Float) : Shape

/** Frame with rounded corners: [radius] of the side, only at the corners flagged true. */
class BorderStyle(
    val radius: Float,
    val topLeft: Boolean,
    val topRight: Boolean,
    val bottomLeft: Boolean,
    val bottomRight: Boolean
) : Shape

object CornerConstants {
    val defaultPixel: Shape = RectangleShape()
    val presetPixel: Shape = PercentShape(0.25f)
    val defaultBall: Shape = RectangleShape()
    val defaultFrame: Shape = RectangleShape()
}
