/*
 * Scroller that keeps the caller's interpolator but forces every scroll to one fixed length.
 */
package app.ui2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded, so each scroll runs for 350 ms.
        super.startScroll(startX, startY, dx, dy, 350);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
