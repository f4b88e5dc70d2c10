/*
 * Scroll-change listener that forwards each event to one of two targets chosen by kind.
 */
package app.listeners2;

import android.view.ViewTreeObserver;

import com.google.android.material.slider.RangeSlider;
import com.ogury.ad.internal.j1_2;

public final class ScrollChangeDispatcher implements ViewTreeObserver.OnScrollChangedListener {

    public final int kind;
    public final Object target;

    public ScrollChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        // Kind 0 passes target to j1_2.b, and other kinds cast it to RangeSlider and call x; a
        // target of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                j1_2.b((j1_2) target);
                break;
            default:
                ((RangeSlider) target).x();
                break;
        }
    }
}
