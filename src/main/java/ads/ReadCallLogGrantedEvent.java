/*
 * Offers a shared INSTANCE made with read_call_log_granted and 0, forwarded to NativeAdCoreHolder;
 * all instances count as equal.
 */
package ads;

public final class ReadCallLogGrantedEvent extends NativeAdCoreHolder {
    public static final ReadCallLogGrantedEvent INSTANCE = new ReadCallLogGrantedEvent("read_call_log_granted", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadCallLogGrantedEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Constant because equals ignores state, so equal instances must share one hash when used as
     * keys in hash-based collections.
     */
    @Override
    public final int hashCode() {
        return 185509258;
    }

    @Override
    public final String toString() {
        return "EventReadCallLogGranted";
    }

    public ReadCallLogGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
