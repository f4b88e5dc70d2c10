/*
 * Provides one shared INSTANCE carrying the name internet_granted and 0 into NativeAdCoreHolder;
 * equals, hashCode and toString ignore those values.
 */
package ads;

public final class InternetGrantedEvent extends NativeAdCoreHolder {
    public static final InternetGrantedEvent INSTANCE = new InternetGrantedEvent("internet_granted", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternetGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -394926565;
    }

    @Override
    public final String toString() {
        return "EventInternetGranted";
    }

    /**
     * The constructor is public, so extra instances can be made, yet they still equal INSTANCE
     * because equals only checks the class.
     */
    public InternetGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
