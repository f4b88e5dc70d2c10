// Stand-in for CameraX's process camera provider (camera-lifecycle is not on this build's
// classpath; under Robolectric the camera is a device that is not there): b shuts it down, c is
// the initialization body, which completes the future with the provider at once.
package androidx.camera.lifecycle

class ProcessCameraProvider {
    @JvmField var shutDown = false

    companion object {
        @JvmStatic
        fun b(provider: ProcessCameraProvider) {
            provider.shutDown = true
        }

        @JvmStatic
        fun c(
            provider: ProcessCameraProvider,
            cameraX: androidx.camera.core.CameraX,
            completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>,
        ): Any {
            completer.set(provider)
            return "ProcessCameraProvider-initialize"
        }
    }
}
