/*
 * Exposes one shared INSTANCE built from post_notifications_granted and 0 through the
 * NativeAdCoreHolder constructor; equals, hashCode and toString depend on the class only.
 */
package ads;

public final class PostNotificationsGrantedEvent extends NativeAdCoreHolder {
    public static final PostNotificationsGrantedEvent INSTANCE = new PostNotificationsGrantedEvent("post_notifications_granted", 0);

    /**
     * The identity check is a shortcut; any other instance of this class also yields true, and
     * null yields false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostNotificationsGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1398844238;
    }

    @Override
    public final String toString() {
        return "EventPostNotificationsGranted";
    }

    public PostNotificationsGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
