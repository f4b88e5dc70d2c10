/*
 * Bundles an int, an owner and a payload so one instance can be delivered as a listener event or
 * run as a critical section. invoke picks one of seven forwarding paths by mode, covering yads
 * calls and position or media-item events for the androidx and io.bidmachine media3 players,
 * casting owner, payload and listener to the types each path needs. execute ignores mode and
 * reschedules an upload.
 */
package app.dispatch2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import events.ListenerEvent;
import player.PlayerListener;
import player.PlayerPosition;
import sync.CriticalSection;
import transport.TransportContext;
import upload.Uploader;

import yads.af;
import yads.ao0;
import yads.im1;
import yads.kb0;
import yads.of1;
import yads.pe2;
import yads.qe2;
import yads.ye_2;

public final class ListenerEventDispatcher implements of1, ListenerSet.Event,
        io.bidmachine.media3.common.util.ListenerSet.Event, CriticalSection, ListenerEvent {
    public final int mode;
    public final int index;
    public final Object owner;
    public final Object payload;

    /**
     * Both constructors store the same four fields and differ only in parameter order, so callers
     * must pass arguments in the order of the overload they use.
     */
    public ListenerEventDispatcher(int index, Object owner, Object payload, int mode) {
        this.mode = mode;
        this.index = index;
        this.owner = owner;
        this.payload = payload;
    }

    public ListenerEventDispatcher(Object owner, Object payload, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        switch (mode) {
            case 0:
                // Owner and payload are both cast to qe2 here, and the index goes first in the
                // call.
                qe2 group = (qe2) owner;
                pe2 block = (pe2) listener;
                ao0.a(index, group, (qe2) payload, block);
                break;
            case 1:
                kb0.a((ye_2) owner, (im1) payload, index, (af) listener);
                break;
            case 2:
                SimpleBasePlayer.H(index, (Player.PositionInfo) owner, (Player.PositionInfo) payload, (Player.Listener) listener);
                break;
            case 3:
                DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) owner, (MediaItem) payload, index, (AnalyticsListener) listener);
                break;
            case 4:
                io.bidmachine.media3.common.SimpleBasePlayer.D(index, (io.bidmachine.media3.common.Player.PositionInfo) owner, (io.bidmachine.media3.common.Player.PositionInfo) payload, (io.bidmachine.media3.common.Player.Listener) listener);
                break;
            case 5:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.t((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) owner, (io.bidmachine.media3.common.MediaItem) payload, index, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener);
                break;
            default:
                // index doubles as the discontinuity reason; the one-argument callback fires
                // first, then the one carrying both positions, so a listener that overrides either
                // one sees the event.
                PlayerListener playerListener = (PlayerListener) listener;
                int reason = index;
                playerListener.onPositionDiscontinuity(reason);
                playerListener.onPositionDiscontinuity((PlayerPosition) owner, (PlayerPosition) payload, reason);
        }
    }

    @Override
    public Object execute() {
        // Passes index plus one, e.g. index 2 schedules with 3, together with the transport
        // context and false; the null return is the critical section's result.
        int nextIndex = this.index + 1;
        ((Uploader) this.owner).workScheduler.schedule((TransportContext) this.payload, nextIndex, false);
        return null;
    }
}
