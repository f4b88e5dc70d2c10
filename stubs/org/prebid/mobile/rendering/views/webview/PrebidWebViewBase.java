// Stand-in for the Prebid Mobile SDK's creative web view container (an ad renderer not rebuilt
// here): the tag b, the shared q and the MRAID expansion step e that DeferredTask calls, which the
// stand-in has no expanded state for.
package org.prebid.mobile.rendering.views.webview;

import android.content.Context;
import android.widget.FrameLayout;

public class PrebidWebViewBase extends FrameLayout {
    public static final String q = "PrebidWebViewBase";
    public String b = "PrebidWebViewBase";

    public PrebidWebViewBase(Context context) {
        super(context);
    }

    public void e() {
    }
}
