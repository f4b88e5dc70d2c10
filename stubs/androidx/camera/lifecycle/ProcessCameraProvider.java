// Stand-in for CameraX's process camera provider (camera-lifecycle is not in this build; under
// Robolectric the camera is a device that is not there): only the shrinker-named initialization body
// the app's merged callback class calls. It completes the future with the provider at once.
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ProcessCameraProvider {
    public static Object c(ProcessCameraProvider provider, CameraX cameraX, CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(provider);
        return "ProcessCameraProvider-initialize";
    }
}
