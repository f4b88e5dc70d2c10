// Stand-in for the Pangle (ByteDance) SDK's web page activity (no registry serves the SDK).
// Only the members that this project's code calls: its close button's click handler finishes it.
package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import android.view.View;

public class TTWebsiteActivity extends Activity {
    public static void b(TTWebsiteActivity activity, View view) {
        activity.finish();
    }
}
