/*
 * Holds a key, an int count and a long amount. In modes 0 and 1, invoke forwards them to one of
 * two kb0.a overloads that differ only in argument order. In mode 2, it adds them to per-key
 * running totals in a stats object.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class CountAccumulator implements of1, r5.g_2 {

    public final int mode; public final Object key; public final int count; public final long amount;

    public CountAccumulator(ye_2 session, int index, long size) {
        mode = 0; this.key = session; this.count = index; this.amount = size;
    }

    public CountAccumulator(ye_2 session, long size, int index) {
        mode = 1; this.key = session; this.amount = size; this.count = index;
    }

    public CountAccumulator(y4.a_2 eventTime, int trackType, long bytes, long size) {
        // The size argument is dropped in this mode; only bytes is kept as amount.
        mode = 2; this.key = eventTime; this.count = trackType; this.amount = bytes;
    }

    @Override
    public final void invoke(Object o) {
        switch (mode) {
            case 0: kb0.a((ye_2) key, count, amount, (af) o); break;
            case 1: kb0.a((ye_2) key, amount, count, (af) o); break;
            default: {
                y4.h stats = (y4.h) (y4.b_2) o;
                stats.getClass();
                y4.a_2 eventTime = (y4.a_2) key;
                b5.y_2 mediaKey = eventTime.d;
                if (mediaKey != null) {
                    // The map key comes from the event time's field b and the media key, so totals
                    // build up per such pair; a null media key skips the event.
                    String key = stats.b.b(eventTime.b, mediaKey);
                    Long previousBytes = (Long) stats.h.get(key);
                    Long previousCount = (Long) stats.g.get(key);
                    // A missing entry counts as zero: the first event for a key with amount 500
                    // and count 2 stores 500 and 2, and a second identical event raises them to
                    // 1000 and 4.
                    stats.h.put(key, (previousBytes == null ? 0L : previousBytes) + amount);
                    stats.g.put(key, (previousCount == null ? 0L : previousCount) + (long) count);
                }
                break;
            }
        }
    }
}
