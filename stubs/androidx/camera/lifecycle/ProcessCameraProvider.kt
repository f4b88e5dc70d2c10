// Stand-in for CameraX's process camera provider (camera-lifecycle is not on this build's
// classpath; under Robolectric the camera is a device that is not there): b shuts it down.
package androidx.camera.lifecycle

class ProcessCameraProvider {
    @JvmField var shutDown = false

    companion object {
        @JvmStatic
        fun b(provider: ProcessCameraProvider) {
            provider.shutDown = true
        }
    }
}
