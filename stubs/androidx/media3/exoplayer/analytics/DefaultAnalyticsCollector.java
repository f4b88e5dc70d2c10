// Stand-in for Media3 ExoPlayer's analytics collector (the player library is not in this build):
// only the shrinker-named event bodies the app's merged callback class calls. Each hands one player
// event to one listener; the stand-in listener hears no events, so they do nothing.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public class DefaultAnalyticsCollector {
    public static void G(DefaultAnalyticsCollector collector, Player player, AnalyticsListener listener, FlagSet flags) {
    }

    public static void U(AnalyticsListener.EventTime t, PlaybackParameters p, AnalyticsListener l) {
    }

    public static void j0(AnalyticsListener.EventTime t, Player.Commands p, AnalyticsListener l) {
    }

    public static void l0(AnalyticsListener.EventTime t, AudioAttributes p, AnalyticsListener l) {
    }

    public static void e0(AnalyticsListener.EventTime t, Metadata p, AnalyticsListener l) {
    }

    public static void h0(AnalyticsListener.EventTime t, Tracks p, AnalyticsListener l) {
    }

    public static void Y(AnalyticsListener.EventTime t, List<Cue> p, AnalyticsListener l) {
    }

    public static void c0(AnalyticsListener.EventTime t, DeviceInfo p, AnalyticsListener l) {
    }

    public static void f(AnalyticsListener.EventTime t, VideoSize p, AnalyticsListener l) {
    }

    public static void B(AnalyticsListener.EventTime t, CueGroup p, AnalyticsListener l) {
    }

    public static void r(AnalyticsListener.EventTime t, TrackSelectionParameters p, AnalyticsListener l) {
    }
}
