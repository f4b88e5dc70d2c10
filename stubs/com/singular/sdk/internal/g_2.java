// Stand-in for a Singular SDK internal under its shrinker name (not served): the SDK's config with the
// application (`a`).
package com.singular.sdk.internal;

import android.app.Application;

public class g_2 {
    public final Application a;

    public g_2(Application a) {
        this.a = a;
    }
}
