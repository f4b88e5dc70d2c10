// Stand-in for a shrinker-made runnable under this package (no library serves the name): a
// callback posted to a handler, which runs [action].
package androidx.camera.video.internal.audio

class e_2(private val action: Runnable) : Runnable {
    override fun run() = action.run()
}
