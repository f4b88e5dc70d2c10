/*
 * Carries a source, a tag and two long times, and when invoked with an af receiver passes all of
 * them to kb0.b for mode 0 or to kb0.a for any other mode.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class SourceCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final String tag;
    public final long startTime;
    public final long endTime;

    public SourceCallback(ye_2 source, String tag, long startTime, long endTime, int mode) {
        this.mode = mode;
        this.source = source;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void invoke(Object obj) {
        // Only mode 0 is singled out, so modes such as 1, -1 or 5 all take the kb0.a path.
        switch (mode) {
            case 0:
                kb0.b(source, tag, startTime, endTime, (af) obj);
                return;
            default:
                kb0.a(source, tag, startTime, endTime, (af) obj);
                return;
        }
    }
}
