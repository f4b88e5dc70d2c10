// Stand-in for Media3 ExoPlayer's analytics listener (the player library is not in this build; the
// app's merged callback class only passes listeners and event times on).
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
