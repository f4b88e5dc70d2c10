// Stand-in for Media3 ExoPlayer's track selector (the player library is not in this build): the
// parameters type, the track-info factory interface and the two shrinker-named factories the app's
// merged callback class calls. The stand-in player offers no tracks, so they list none.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import java.util.Collections;
import java.util.List;

public class DefaultTrackSelector {
    public static class Parameters {
    }

    public abstract static class TrackInfo {
        public interface Factory {
            List<?> create(int rendererIndex, TrackGroup group, int[] formatSupports);
        }
    }

    public static List<?> d(Parameters parameters, int[] support, int rendererIndex, TrackGroup group, int[] formatSupports) {
        return Collections.emptyList();
    }

    public static List<?> b(Parameters parameters, String language, int rendererIndex, TrackGroup group, int[] formatSupports) {
        return Collections.emptyList();
    }
}
