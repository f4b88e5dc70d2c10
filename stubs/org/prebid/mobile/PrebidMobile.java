// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): its global
// settings under the shrinker-made names the adapter sets: a child-directed, b log level, c VAST media
// choice, d timeout.
package org.prebid.mobile;

public final class PrebidMobile {
    public enum LogLevel { NONE, DEBUG, WARN, ERROR }
    public enum VastMediaSelectionStrategy { LOW_QUALITY, MEDIUM_QUALITY, HIGH_LIMITED_QUALITY, HIGH_QUALITY }

    public static volatile boolean a;
    public static volatile LogLevel b = LogLevel.NONE;
    public static volatile VastMediaSelectionStrategy c = VastMediaSelectionStrategy.LOW_QUALITY;
    public static volatile long d = 2000;

    private PrebidMobile() {
    }
}
