/*
 * Carries one load event (three untyped payload objects, an IOException and a boolean) so the same
 * instance can be delivered through several listener mechanisms. accept always forwards to the
 * bidmachine MediaSourceEventListener.EventDispatcher helper and ignores kind. invoke uses kind to
 * pick a kb0 method, the androidx analytics collector or the bidmachine one. The creator must fill
 * first, second and third with the types the chosen path casts them to, or delivery fails with
 * ClassCastException.
 */
package app.dispatch2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

import yads.af;
import yads.kb0;
import yads.km1;
import yads.of1;
import yads.xf1;
import yads.ye_2;

/**
 * Передаёт событие загрузки с ошибкой и флагом отмены слушателям в зависимости от kind.
 */
public final class LoadEventDispatcher implements of1, ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event, Consumer {

    /**
     * The meaning of first, second and third depends on the path. accept reads them as
     * EventDispatcher, LoadEventInfo and MediaLoadData, while kind 0 of invoke reads them as ye_2,
     * xf1 and km1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final IOException error;
    public final boolean flag;
    public final int kind;

    public LoadEventDispatcher(Object first, Object second, Object third, IOException error, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public void accept(Object var) {
        final boolean flag = (boolean) this.flag;
        final MediaSourceEventListener listener = (MediaSourceEventListener) var;
        MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) first, (LoadEventInfo) second, (MediaLoadData) third, error, flag, listener);
    }

    @Override
    public void invoke(Object var) {
        // Kind 0 reaches kb0.a, kind 1 the androidx DefaultAnalyticsCollector.T, and any other
        // kind the bidmachine collector's e. The two collectors take different LoadEventInfo and
        // MediaLoadData classes, which is why the androidx ones are written fully qualified.
        switch (kind) {
            case 0: {
                final boolean flag = (boolean) this.flag;
                final af result = (af) var;
                kb0.a((ye_2) first, (xf1) second, (km1) third, error, flag, result);
                break;
            }
            case 1: {
                final boolean flag = (boolean) this.flag;
                final AnalyticsListener listener = (AnalyticsListener)var;
                DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) first, (androidx.media3.exoplayer.source.LoadEventInfo) second, (androidx.media3.exoplayer.source.MediaLoadData) third, error, flag, listener);
                break;
            }
            default: {
                final boolean flag = (boolean) this.flag;
                final io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)var;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.e((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first, (LoadEventInfo) second, (MediaLoadData) third, error, flag, listener);
                break;
            }
        }

    }

}
