/*
 * Static helpers that set spatialization options on an AudioAttributes.Builder: forcing the
 * never-spatialize behavior, applying a caller-chosen behavior, or flagging the content as not
 * already spatialized.
 */
package app.dispatch2;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void disableSpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER);
    }

    public static void setSpatialization(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }

    public static void markNotSpatialized(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
