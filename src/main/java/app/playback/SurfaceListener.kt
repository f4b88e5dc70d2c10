package app.playback

import android.view.Surface

/** Tells a video output which surface to draw on; null when the surface goes away. */
class SurfaceListener(@JvmField val target: Output) {
    fun interface Output {
        fun setOutput(surface: Surface?)
    }
}
