/*
 * One-shot pre-draw listener with two modes, set by which constructor is used. Mode 0 copies a
 * TabLayout's measured height into a SimpleSearchView and stops listening. Mode 1 stops listening
 * on its view and counts down a pending counter shared through a MediataAdLoader, running the
 * stored callback when the counter reaches zero.
 */
package ui.listeners;

import ads.MediataAdLoader;
import callbacks.PendingCallbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.tabs.TabLayout;
import com.tappx.bitmaps.B6_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final View view;

    public final Object source;

    public PreDrawListener(MediataAdLoader source, View view) {
        this.mode = 1;
        this.source = source;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0: {
                TabLayout tab = (TabLayout) source;
                int tabH = tab.getHeight();

                SimpleSearchView v = (SimpleSearchView) view;
                v.l = tabH;

                // The removal targets the tab's observer, so the listener stops after one call
                // only if it was registered there.
                tab.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
            default: {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                // The pending callback runs once, after the last awaited view has drawn.
                PendingCallbacks pcb = (PendingCallbacks) ((MediataAdLoader) source).pending;
                // With a count of 2, the first view's call leaves 1 and does nothing; the second
                // reaches 0 and runs the callback.
                pcb.count = pcb.count - 1;

                if (pcb.count == 0) {
                    B6_2 cb = (B6_2) pcb.callback;
                    if (cb != null) {
                        cb.run();
                        // Clearing the callback means any later call that drives the count below
                        // zero finds null and runs nothing.
                        pcb.callback = null;
                    }
                }

                return true;
            }
        }
    }

    public PreDrawListener(SimpleSearchView view, TabLayout source) {
        this.mode = 0;
        this.view = view;
        this.source = source;
    }
}
