// Stand-in for CameraX's process camera provider (camera-lifecycle is not in this build; under
// Robolectric the camera is a device that is not there): only the shrinker-named bodies the app's
// merged callback classes call: initialization (c) completes the future with the provider at once,
// shutdown (b) marks it shut down.
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ProcessCameraProvider {
    /** Set by the shrinker-named shutdown body (b). */
    public boolean shutDown;

    public static void b(ProcessCameraProvider provider) {
        provider.shutDown = true;
    }

    public static Object c(ProcessCameraProvider provider, CameraX cameraX, CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(provider);
        return "ProcessCameraProvider-initialize";
    }
}
