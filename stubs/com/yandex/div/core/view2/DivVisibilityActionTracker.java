// Stand-in for the Yandex DivKit layout engine's DivVisibilityActionTracker (a renderer not rebuilt here): only the
// shrinker-named deferred step that DeferredTask runs; the stand-in renders nothing, so it does nothing.
package com.yandex.div.core.view2;

public class DivVisibilityActionTracker {
    public static void a(DivVisibilityActionTracker target) {
    }
}
