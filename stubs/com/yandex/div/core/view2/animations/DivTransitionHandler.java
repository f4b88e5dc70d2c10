// Stand-in for the Yandex DivKit layout engine's DivTransitionHandler (a renderer not rebuilt here): only the
// shrinker-named deferred step that DeferredTask runs; the stand-in renders nothing, so it does nothing.
package com.yandex.div.core.view2.animations;

public class DivTransitionHandler {
    public static void a(DivTransitionHandler target) {
    }
}
