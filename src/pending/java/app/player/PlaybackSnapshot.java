/*
 * Value object capturing a playback state: current and previous timeline, window index and media
 * period, plus position, duration and buffering figures.
 */
package app.player;

import app.media.PlaybackTimeline;
import app.util.WaterfallResultMapper;

import java.util.Arrays;

public final class PlaybackSnapshot {
    public final long positionMs;
    public final PlaybackTimeline timeline;
    public final int windowIndex;
    public final WaterfallResultMapper mediaPeriodId;
    public final long durationMs;
    /**
     * These old fields are the earlier counterparts of timeline, windowIndex and mediaPeriodId.
     */
    public final PlaybackTimeline oldTimeline;
    public final int oldWindowIndex;
    public final WaterfallResultMapper oldMediaPeriodId;
    public final long bufferedPositionMs;
    public final long totalBufferedDurationMs;

    public PlaybackSnapshot(long positionMs, PlaybackTimeline timeline, int windowIndex, WaterfallResultMapper mediaPeriodId, long durationMs, PlaybackTimeline oldTimeline, int oldWindowIndex, WaterfallResultMapper oldMediaPeriodId, long bufferedPositionMs, long totalBufferedDurationMs) {
        this.positionMs = positionMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.durationMs = durationMs;
        this.oldTimeline = oldTimeline;
        this.oldWindowIndex = oldWindowIndex;
        this.oldMediaPeriodId = oldMediaPeriodId;
        this.bufferedPositionMs = bufferedPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match is required; since the class is final this only rejects other types
        // and null.
        if (obj == null || PlaybackSnapshot.class != obj.getClass()) {
            return false;
        }
        PlaybackSnapshot other = (PlaybackSnapshot) obj;
        // The six numeric fields are compared first, so a cheap mismatch returns before any of the
        // four object comparisons run.
        return this.positionMs == other.positionMs && this.windowIndex == other.windowIndex && this.durationMs == other.durationMs && this.oldWindowIndex == other.oldWindowIndex && this.bufferedPositionMs == other.bufferedPositionMs && this.totalBufferedDurationMs == other.totalBufferedDurationMs && com.facebook.appevents.e_2.g(this.timeline, other.timeline) && com.facebook.appevents.e_2.g(this.mediaPeriodId, other.mediaPeriodId) && com.facebook.appevents.e_2.g(this.oldTimeline, other.oldTimeline) && com.facebook.appevents.e_2.g(this.oldMediaPeriodId, other.oldMediaPeriodId);
    }

    @Override
    public int hashCode() {
        // Hashes all ten fields in constructor order, the same set equals compares;
        // Arrays.hashCode starts at 1 and folds each element as h = 31 × h + elementHash, with
        // boxed primitives hashing by value and a null field contributing 0 at its step.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.positionMs), this.timeline, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.durationMs), this.oldTimeline, Integer.valueOf(this.oldWindowIndex), this.oldMediaPeriodId, Long.valueOf(this.bufferedPositionMs), Long.valueOf(this.totalBufferedDurationMs)});
    }
}
