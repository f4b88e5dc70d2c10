package app.scanner

import app.actions2.FrameCallback
import app.camera.ImageRotation
import com.google.android.gms.tasks.OnSuccessListener

/** Hands the codes read in a frame (kind 3) on to the frame's callback. */
class TaskListener(private val callback: FrameCallback, private val kind: Int) : OnSuccessListener<List<ImageRotation>> {
    override fun onSuccess(result: List<ImageRotation>) {
        callback.invoke(result)
    }
}
