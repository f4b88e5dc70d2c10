// Stand-in for CameraX's process camera provider (camera-lifecycle is not on this build's
// classpath; under Robolectric the camera is a device that is not there): only the shrinker-named
// bodies the app's merged callback classes call. b shuts it down; c completes the initialization
// future with the provider at once.
package androidx.camera.lifecycle

import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter

class ProcessCameraProvider {
    @JvmField var shutDown = false

    companion object {
        @JvmStatic
        fun b(provider: ProcessCameraProvider) {
            provider.shutDown = true
        }

        @JvmStatic
        fun c(provider: ProcessCameraProvider, cameraX: CameraX, completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            completer.set(provider)
            return "ProcessCameraProvider-initialize"
        }
    }
}
