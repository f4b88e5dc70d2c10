/*
 * An immutable pair: a nullable content value and a retry flag, both set once in the constructor
 * and read through getters.
 */
package inapp.message.result;

import com.onesignal.inAppMessages.internal.g_2;

import org.jetbrains.annotations.Nullable;

public final class InAppMessageResult {
    @Nullable
    private final g_2 content;
    /**
     * The retry flag is independent of content, so a null content can come with either flag value.
     */
    private final boolean shouldRetry;

    public InAppMessageResult(@Nullable g_2 content, boolean shouldRetry) {
        this.content = content;
        this.shouldRetry = shouldRetry;
    }

    @Nullable
    public final g_2 getContent() {
        return this.content;
    }

    public final boolean getShouldRetry() {
        return this.shouldRetry;
    }
}
