// Stand-in for a class of the Ogury SDK (no registry serves it).
// Only the members that this project's code calls: the SDK's own click and close handlers of its
// ad view, which this build does not rebuild, so they only mark the view as handled.
package com.ogury.ad.internal;

import android.view.View;

public class a2_2 {
    public boolean handled;

    public static void a(a2_2 owner) {
        owner.handled = true;
    }

    public static void a(a2_2 owner, View view) {
        owner.handled = true;
    }

    public static void e(a2_2 owner) {
        owner.handled = true;
    }
}
