// Stand-in for the InMobi ads SDK (com.inmobi.ads), an ad service that is not rebuilt here: the audio
// ad and the task the app's kind-switch classes run for it, which does nothing in the stand-in.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
