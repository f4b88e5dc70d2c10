/*
 * One object that can act as an of1 callback or as an event for either of two ListenerSet types,
 * carrying an owner and a float value. Whichever interface is used, invoke receives the listener,
 * and kind decides how owner and listener are cast and which static method gets the value. The
 * owner must be a ye_2 for kind 0, an androidx EventTime for kind 1, and a bidmachine EventTime
 * otherwise.
 */
package app.dispatch2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

/**
 * Передаёт событие с числовым значением слушателям в зависимости от kind.
 */
public final class FloatEventDispatcher implements of1, ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    public final Object owner;
    public final float value;
    public final int kind;

    public FloatEventDispatcher(Object owner, float value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public final void invoke(Object var) {
        // Kind 0 forwards to kb0.a with an af result, kind 1 to the androidx
        // DefaultAnalyticsCollector.D, and every other kind to the bidmachine collector's S.
        switch (kind) {
            case 0: {
                // The float cast changes nothing because the field is already a float. It only
                // copies the value into a local.
                final float value = (float) this.value;
                final af result = (af) var;
                kb0.a((ye_2) owner, value, result);
                break;
            }
            case 1: {
                final float value = (float) this.value;
                final AnalyticsListener listener = (AnalyticsListener)var;
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) owner, value, listener);
                break;
            }
            default: {
                final float value = (float) this.value;
                final io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)var;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.S((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) owner, value, listener);
                break;
            }
        }

    }

}
