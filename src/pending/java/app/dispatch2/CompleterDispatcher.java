/*
 * One object serving as four callback types, keyed by a tag and carrying an owner plus a width and
 * a height. invoke forwards the pair to a listener through one of three static helpers chosen by
 * tag, casting the owner to match; attachCompleter ignores the tag and always passes the pair with
 * a future completer to DefaultSurfaceProcessor.e.
 */
package app.dispatch2;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class CompleterDispatcher implements of1, CallbackToFutureAdapter.Resolver, ListenerSet.Event,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int tag;
    public final Object owner;
    public final int width;
    public final int height;

    public CompleterDispatcher(Object owner, int width, int height, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void invoke(Object listener) {
        // Tag 1 has no case of its own and, like any tag other than 0 and 2, takes the
        // io.bidmachine media3 path.
        switch (tag) {
            case 0:
                kb0.a((ye_2) owner, width, height, (af) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) owner, width, height, (AnalyticsListener) listener);
                break;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.l((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) owner, width, height, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The owner must be a DefaultSurfaceProcessor here whatever the tag;
        // CallbackToFutureAdapter uses the returned object as the future's debug tag.
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) owner, width, height, completer);
    }
}
