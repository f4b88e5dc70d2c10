/*
 * Keeps a shared INSTANCE created with manage_own_calls_granted and 0 for NativeAdCoreHolder, and
 * treats all instances of the class as one value.
 */
package ads;

public final class ManageOwnCallsGrantedEvent extends NativeAdCoreHolder {
    public static final ManageOwnCallsGrantedEvent INSTANCE = new ManageOwnCallsGrantedEvent("manage_own_calls_granted", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManageOwnCallsGrantedEvent)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed hash keeps the hashCode contract, since equals returns true for any two instances of
     * this class.
     */
    @Override
    public final int hashCode() {
        return 1449250504;
    }

    @Override
    public final String toString() {
        return "EventManageOwnCallsGranted";
    }

    public ManageOwnCallsGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
