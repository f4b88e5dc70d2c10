/*
 * Captures a source, a count and a flag, then on invoke casts the argument to af and forwards them
 * to a kb0 method picked by mode; the three targets differ in name and in argument order.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class ConfigurableCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final int count;
    public final boolean enabled;

    /**
     * This constructor always sets mode 0, which routes to the kb0.a overload taking the count
     * before the flag.
     */
    public ConfigurableCallback(int count, ye_2 source, boolean enabled) {
        this.mode = 0;
        this.source = source;
        this.count = count;
        this.enabled = enabled;
    }

    /**
     * Mode values other than 0 and 1 all reach the default branch, which calls the kb0.a overload
     * taking the flag before the count.
     */
    public ConfigurableCallback(ye_2 source, boolean enabled, int count, int modeValue) {
        this.mode = modeValue;
        this.source = source;
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public void invoke(Object obj) {
        af receiver = (af) obj;
        switch (mode) {
            case 0:
                kb0.a(source, count, enabled, receiver);
                break;
            case 1:
                kb0.b(source, enabled, count, receiver);
                break;
            default:
                kb0.a(source, enabled, count, receiver);
                break;
        }
    }
}
