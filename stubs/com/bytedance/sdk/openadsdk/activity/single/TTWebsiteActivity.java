// Stand-in for the Pangle (ByteDance) SDK's web page activity (no registry serves the SDK).
// Only the members that this project's code calls: its close button's click handler finishes it.
package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import android.view.View;

public class TTWebsiteActivity extends Activity {
    public static void b(TTWebsiteActivity activity, View view) {
        activity.finish();
    }

    /** A click on the page with its page and ad models; the SDK is a stand-in, so nothing opens. */
    public static void a(TTWebsiteActivity activity, com.bytedance.sdk.openadsdk.core.ok.ok page,
            com.bytedance.sdk.openadsdk.core.model.iw ad, View view) {
    }
}
