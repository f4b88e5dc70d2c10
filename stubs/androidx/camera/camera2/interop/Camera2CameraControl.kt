// Stand-in for CameraX's Camera2 interop control (camera-camera2 is not on this build's classpath;
// under Robolectric the camera is a device that is not there): d completes a pending options
// update, which here only clears it.
package androidx.camera.camera2.interop

class Camera2CameraControl {
    @JvmField var pendingUpdate: Runnable? = null

    companion object {
        @JvmStatic
        fun d(control: Camera2CameraControl) {
            control.pendingUpdate?.run()
            control.pendingUpdate = null
        }
    }
}
