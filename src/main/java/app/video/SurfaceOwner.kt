package app.video

import android.graphics.SurfaceTexture
import android.view.Surface
import app.playback.SurfaceListener
import java.util.concurrent.CopyOnWriteArrayList

/** Holds a video surface, its texture and the outputs drawing on it. */
class SurfaceOwner {
    @JvmField
    var surface: Surface? = null

    @JvmField
    var surfaceTexture: SurfaceTexture? = null

    @JvmField
    val listeners = CopyOnWriteArrayList<SurfaceListener>()
}
