// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): the registered renderers.
package org.prebid.mobile.api.rendering.pluginrenderer;

import java.util.ArrayList;
import java.util.List;

public final class PrebidMobilePluginRegister {
    private static final PrebidMobilePluginRegister INSTANCE = new PrebidMobilePluginRegister();
    private final List<Object> plugins = new ArrayList<>();

    public static PrebidMobilePluginRegister getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPlugin(Object renderer) {
        plugins.add(renderer);
    }
}
