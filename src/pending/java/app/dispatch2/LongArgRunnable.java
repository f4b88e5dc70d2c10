/*
 * Runnable that carries one long value to a target chosen by type. run() casts the target and
 * calls one method with the value. Every case except 0 passes the target as the first argument of
 * a static helper.
 */
package app.dispatch2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.adapty.internal.utils.LifecycleAwareRequestRunner;
import com.ironsource.Va_2;
import com.ogury.ad.internal.ui;

import yads.cl;

public final class LongArgRunnable implements Runnable {
    // Selects which target call run() makes.
    public final int type;
    public final Object target;
    /**
     * A primitive long, so it is never null and is passed on without boxing.
     */
    public final long value;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((cl) this.target).a(this.value);
                return;
            case 1:
                ui.a((ui) this.target, this.value);
                return;
            case 2:
                // Cases 2 and 6 use EventDispatcher classes from two different packages that share
                // a simple name, so the fully qualified name in case 6 must stay.
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.target, this.value);
                return;
            case 3:
                PreloadMediaSource.d((PreloadMediaSource) this.target, this.value);
                return;
            case 4:
                LifecycleAwareRequestRunner.a((LifecycleAwareRequestRunner) this.target, this.value);
                return;
            case 5:
                Va_2.u((Va_2) this.target, this.value);
                return;
            case 6:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.h((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target, this.value);
                return;
            // Type 7 and any other unlisted value, negatives included, end here.
            default:
                io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource.e((io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource) this.target, this.value);
                return;
        }
    }

    public LongArgRunnable(Object target, long value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
}
