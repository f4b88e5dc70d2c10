/*
 * Publishes a shared INSTANCE built from read_contacts_granted and 0 via NativeAdCoreHolder;
 * equality and hashing use only the class.
 */
package ads;

public final class ReadContactsGrantedEvent extends NativeAdCoreHolder {
    public static final ReadContactsGrantedEvent INSTANCE = new ReadContactsGrantedEvent("read_contacts_granted", 0);

    /**
     * Returns true for any instance of this class, including ones made through the public
     * constructor with other arguments; null gives false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadContactsGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 714456019;
    }

    @Override
    public final String toString() {
        return "EventReadContactsGranted";
    }

    public ReadContactsGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
