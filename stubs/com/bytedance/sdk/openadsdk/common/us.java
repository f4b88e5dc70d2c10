// Stand-in for a view helper of the Pangle (ByteDance) SDK (no registry serves the SDK).
// Only the member that this project's code calls: the click handler of its close control, which
// dismisses the dialog it belongs to.
package com.bytedance.sdk.openadsdk.common;

import android.app.Dialog;
import android.view.View;

public class us {
    public Dialog dialog;

    public static void a(us owner, View view) {
        if (owner.dialog != null) owner.dialog.dismiss();
    }
}
