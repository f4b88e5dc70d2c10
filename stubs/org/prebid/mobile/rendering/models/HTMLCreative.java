// Stand-in for the Prebid Mobile SDK's HTML creative (an ad renderer not rebuilt here): d.g is its
// view-exposure tracker, whose c stops tracking; h is the creative's view.
package org.prebid.mobile.rendering.models;

public class HTMLCreative {
    public static final class Tracker {
        public void c() {
        }
    }

    public static final class Session {
        public final Tracker g = new Tracker();
    }

    public final Session d = new Session();
    public Object h;
}
