// Stand-in for CameraX's Camera2 capture-request options (camera-camera2 is not in this build):
// only the builder and the shrinker-named option-copy body the app's merged callback class calls,
// which copies one option of a config into the builder's config.
package androidx.camera.camera2.interop;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

public class CaptureRequestOptions {
    public static final class Builder {
        public final MutableOptionsBundle options = MutableOptionsBundle.create();

        @SuppressWarnings("unchecked")
        public static boolean a(Builder builder, Config config, Config.Option option) {
            builder.options.insertOption(option, config.getOptionPriority(option), config.retrieveOption(option));
            return true;
        }
    }
}
