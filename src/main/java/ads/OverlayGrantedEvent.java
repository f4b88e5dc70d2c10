/*
 * Supplies a shared INSTANCE named overlay_granted with 0, passed to NativeAdCoreHolder; class
 * membership alone decides equality.
 */
package ads;

public final class OverlayGrantedEvent extends NativeAdCoreHolder {
    public static final OverlayGrantedEvent INSTANCE = new OverlayGrantedEvent("overlay_granted", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1758328394;
    }

    /**
     * Returns a fixed label rather than the name passed to the constructor, so it never reflects
     * the constructor arguments.
     */
    @Override
    public final String toString() {
        return "EventOverlayGranted";
    }

    public OverlayGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
