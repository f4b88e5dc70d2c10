/*
 * Captures an owner, two data objects and an int, then forwards them to a static media event
 * helper when called through accept or invoke. accept always takes the load-event path of
 * MediaSourceEventListener.EventDispatcher. invoke picks one of four helpers by mode, so the
 * runtime types stored in loadInfo and mediaData must match the path this object will be called
 * on. All fields are typed Object, so a mismatch shows up only as a ClassCastException at call
 * time.
 */
package app.dispatch2;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.qe2;
import yads.ye_2;

public final class LoadEventDispatcher2 implements of1, ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event, Consumer {

    public final int mode; public final Object listenerOwner; public final Object loadInfo; public final Object mediaData; public final int windowIndex;

    /**
     * Parameter names differ from where they are stored: audio becomes loadInfo, visual becomes
     * windowIndex and context becomes mediaData.
     */
    public LoadEventDispatcher2(Object owner, Object audio, int visual, Object context, int mode) {
        this.mode = mode; this.listenerOwner = owner; this.windowIndex = visual; this.loadInfo = audio; this.mediaData = context;
    }

    public LoadEventDispatcher2(Object owner, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int windowIndex, int mode) {
        this.mode = mode; this.listenerOwner = owner; this.loadInfo = loadEventInfo; this.mediaData = mediaLoadData; this.windowIndex = windowIndex;
    }

    @Override
    public void accept(Object listener) {
        // Ignores mode; loadInfo and mediaData must be the io.bidmachine source LoadEventInfo and
        // MediaLoadData.
        MediaSourceEventListener.EventDispatcher.g((MediaSourceEventListener.EventDispatcher) listenerOwner, (LoadEventInfo) loadInfo, (MediaLoadData) mediaData, windowIndex, (MediaSourceEventListener) listener);
    }

    @Override
    public void invoke(Object listener) {
        // Modes 0, 1 and the default pass windowIndex before the two data objects, while mode 2
        // passes it after them; 3 and any other unlisted value use the default branch.
        switch (mode) {
            case 0: kb0.a((ye_2) listenerOwner, windowIndex, (qe2) loadInfo, (qe2) mediaData, (af) listener); break;
            case 1: DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) listenerOwner, windowIndex, (Player.PositionInfo) loadInfo, (Player.PositionInfo) mediaData, (AnalyticsListener) listener); break;
            case 2: io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.f0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) listenerOwner, (io.bidmachine.media3.exoplayer.source.LoadEventInfo) loadInfo, (io.bidmachine.media3.exoplayer.source.MediaLoadData) mediaData, windowIndex, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener); break;
            default: io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.W((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) listenerOwner, windowIndex, (io.bidmachine.media3.common.Player.PositionInfo) loadInfo, (io.bidmachine.media3.common.Player.PositionInfo) mediaData, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener); break;
        }
    }
}
