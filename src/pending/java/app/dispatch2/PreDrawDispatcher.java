/*
 * Pre-draw listener that forwards each pre-draw pass to one of five receivers chosen by kind. It
 * returns that receiver's boolean, which tells the view tree whether to go on with drawing.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import com.chartboost.sdk.impl.bl;
import com.vungle.ads.internal.ImpressionTracker;
import com.yandex.div.core.view.OnPreDrawListeners;

import kotlin.jvm.functions.Function0;

import org.prebid.mobile.rendering.models.CreativeVisibilityTracker;

import yads.uv2;

/**
 * OnPreDrawListener, передающий событие одному из получателей в зависимости от kind.
 */
public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {

    public final Object target;
    public final int kind;

    public PreDrawDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onPreDraw() {
        // Kinds 0 to 3 expect a uv2, bl, ImpressionTracker or CreativeVisibilityTracker target,
        // and any other kind a Function0 handed to OnPreDrawListeners.a.
        switch (kind) {
            case 0:
                return uv2.a((uv2) target);
            case 1:
                return bl.j((bl) target);
            case 2:
                return ImpressionTracker.a((ImpressionTracker) target);
            case 3:
                final CreativeVisibilityTracker tracker = (CreativeVisibilityTracker) target;
                // The i flag lets only the first pass schedule e on f after 200 ms. While i stays
                // true, later passes post nothing.
                if (!tracker.i) {
                    tracker.i = true;
                    tracker.f.postDelayed(tracker.e, 200L);
                }
                // This branch always lets drawing proceed, whether or not it posted.
                return true;
            default:
                return OnPreDrawListeners.a((Function0) target);
        }

    }

}
