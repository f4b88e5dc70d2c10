/*
 * Binds a source and a tag string, and on invoke casts the argument to af and hands all three to
 * kb0.a when mode is 0 or to kb0.b otherwise.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class StringCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final String tag;

    public StringCallback(ye_2 source, String tag, int mode) {
        this.mode = mode;
        this.source = source;
        this.tag = tag;
    }

    @Override
    public void invoke(Object obj) {
        switch (mode) {
            case 0:
                kb0.a(source, tag, (af) obj);
                return;
            default:
                kb0.b(source, tag, (af) obj);
                return;
        }
    }
}
