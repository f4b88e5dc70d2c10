// Stand-in for the background model of the outside QR styling library (served by no registry):
// the drawable behind the code, how it is scaled, and the colour under it.
package app.qrstyle.model

import android.graphics.drawable.Drawable

enum class BackgroundScale { FIT, FILL, CENTER }

data class BackgroundSpec(val drawable: Drawable?, val scale: BackgroundScale, val color: Int)
