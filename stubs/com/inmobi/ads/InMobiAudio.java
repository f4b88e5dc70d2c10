// Stand-in for the InMobi SDK's audio ad (an ad service not rebuilt here): only the SDK-internal
// refresh task that DeferredTask kind 2 runs; the stand-in plays nothing, so it does nothing.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
