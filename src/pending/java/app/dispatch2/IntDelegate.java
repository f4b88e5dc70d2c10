/*
 * Adapts q82 to dc0 by passing each level from a unchanged to sink.b.
 */
package app.dispatch2;

import yads.dc0;
import yads.q82;

public final class IntDelegate implements q82 {
    public final dc0 sink;

    public IntDelegate(dc0 sink) {
        this.sink = sink;
    }

    public final void a(int level) {
        sink.b(level);
    }
}
