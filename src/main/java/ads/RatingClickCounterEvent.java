/*
 * Shares a single INSTANCE constructed with rating_click_counter and 0 for NativeAdCoreHolder, and
 * compares equal to any object of the same class.
 */
package ads;

public final class RatingClickCounterEvent extends NativeAdCoreHolder {
    public static final RatingClickCounterEvent INSTANCE = new RatingClickCounterEvent("rating_click_counter", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RatingClickCounterEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 342290448;
    }

    @Override
    public final String toString() {
        return "EventRatingClickCounter";
    }

    /**
     * Arguments go straight to NativeAdCoreHolder; none of them affect equals, hashCode or
     * toString here.
     */
    public RatingClickCounterEvent(Object name, int i) {
        super(name, i);
    }
}
