// Stand-in for the Prebid Mobile SDK's creative web view (an ad renderer not rebuilt here): g holds
// the page state whose f is the creative shown, null in the stand-in.
package org.prebid.mobile.rendering.views.webview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewBase extends WebView {
    public static final class PageState {
        public Object f;
    }

    public final PageState g = new PageState();

    public WebViewBase(Context context) {
        super(context);
    }
}
