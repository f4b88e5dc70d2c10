// Stand-in for the colour types of the vector QR generator library (not served by a registry):
// only the gradient orientation that the app's code names.
package com.github.alexzhirkevich.customqrgenerator.vector.style

interface QrVectorColor {
    interface LinearGradient : QrVectorColor {
        enum class Orientation { Vertical, Horizontal, LeftDiagonal, RightDiagonal }
    }
}
