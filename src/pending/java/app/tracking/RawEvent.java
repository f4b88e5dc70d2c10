/*
 * Holds one of two event records, chosen by kind. Kind 0 is a named event with an optional extra
 * string and its creation time. Kind 1 pairs a g_2 object with a CountDownLatch and a timestamp
 * from the caller. For kind 1, finish stores the map, releases the latch and records the elapsed
 * seconds.
 */
package app.tracking;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class RawEvent {

    public final Object name;
    public final Object extra;
    public final long timestamp;
    // 0: named event with extra data, 1: pending result with a latch
    public final int kind;

    public RawEvent(String name, String url) {
        this.kind = 0;
        // Removes literal backslash-n pairs, not real newline characters. The extra field becomes
        // null when isEmpty reports the url as empty.
        this.name = name.replace("\\n", "");
        this.extra = !ImageRequestManager.isEmpty(url) ? url.replace("\\n","") : null;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Valid only for kind 1. On a kind 0 instance the casts throw ClassCastException.
     */
    public void finish(HashMap hashMap) {
        com.singular.sdk.internal.g_2 info = (com.singular.sdk.internal.g_2)this.extra;
        info.h = hashMap;
        ((CountDownLatch)this.name).countDown();
        ParcelCreator logger = ImageRequestManager.logger;
        // Converts milliseconds to seconds; for example, 1500 ms elapsed gives 1.5.
        info.n = (System.currentTimeMillis() - this.timestamp) * 0.001;

    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                sb.append("RawEvent{name='");
                sb.append((String) this.name);
                sb.append("', extra='");
                sb.append((String)this.extra);
                sb.append("', timestamp=");
                return androidx.camera.core.impl.utils.a_2.o(sb, this.timestamp, '}');
            }
            default: {
                // Kind 1 falls back to Object's default string.
                return super.toString();
            }
        }
    }

    /**
     * Unlike the kind 0 constructor, this one takes its timestamp from the caller instead of
     * reading the clock.
     */
    public RawEvent(com.singular.sdk.internal.g_2 a, CountDownLatch latch, long timestamp) {
        this.kind = 1;
        this.extra = a;
        this.name = latch;
        this.timestamp = timestamp;
    }
}
