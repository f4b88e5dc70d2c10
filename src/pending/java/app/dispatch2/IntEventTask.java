/*
 * Runnable holding a target, an int index and two longs that, chosen by kind, forwards index,
 * start and end to a cl target, to gm.a, or to static helpers on two renderer event dispatchers.
 * Any other kind turns the same values into a report on an EventCollector, tied to the last entry
 * of its queue.
 */
package app.dispatch2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.common.collect.ImmutableList;

import collections.ListUtils;
import events.CollectorHolder;
import player.EventCollector;
import app.player.PlaybackSnapshot;
import registration.RegistrationRequester;
import util.WaterfallResultMapper;

import yads.cl;
import yads.fm;
import yads.gm;

public final class IntEventTask implements Runnable {
    public final int kind;

    public final Object target;
    public final int index;
    public final long start;
    public final long end;

    public IntEventTask(Object target, int index, long start, long end, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                long start = this.start;
                long end = this.end;
                ((cl) target).a(index, start, end);

                return;
            }
            case 1: {
                long start = this.start;
                long end = this.end;
                gm.a((fm) target, index, start, end);

                return;
            }
            case 2: {
                long start = this.start;
                long end = this.end;
                AudioRendererEventListener.EventDispatcher.b(
                        (AudioRendererEventListener.EventDispatcher) target,
                        index,
                        start,
                        end);

                return;
            }
            case 3: {
                long start = this.start;
                long end = this.end;
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.i(
                        (io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target,
                        index,
                        start,
                        end);

                return;
            }
            // Covers kind 4 and any other value; the target must be a CollectorHolder.
            default: {
                EventCollector holder = ((CollectorHolder) target).collector;

                RegistrationRequester requester = holder.queue;

                // An empty entries list yields null instead of calling ListUtils.last; with
                // entries [x, y] the mapper is y, the last element.
                WaterfallResultMapper latestWaterfallResultMapper =
                        ((ImmutableList) requester.entries).isEmpty()
                                ? null
                                : (WaterfallResultMapper)
                                        ListUtils.last((ImmutableList) requester.entries);

                // The snapshot, built even when the mapper is null, is used both as report's first
                // argument and inside the CountAccumulator, so both refer to one object.
                PlaybackSnapshot parameters = holder
                        .snapshotFor(
                        latestWaterfallResultMapper);

                holder
                        .report(
                        parameters,
                        1006,
                        new CountAccumulator(
                                parameters,
                                index,
                                start,
                                end));

                return;
            }
        }
    }
}
