// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): the holder of the
// SDK's managers; b(context) keeps the application context.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

public final class ManagersResolver {
    private static final ManagersResolver INSTANCE = new ManagersResolver();
    private Context context;

    public static ManagersResolver getInstance() {
        return INSTANCE;
    }

    public void b(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context a() {
        return context;
    }
}
