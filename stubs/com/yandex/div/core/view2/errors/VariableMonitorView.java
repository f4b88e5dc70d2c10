// Stand-in for the Yandex DivKit layout engine's VariableMonitorView (a renderer not rebuilt here): only the
// shrinker-named deferred step that DeferredTask runs; the stand-in renders nothing, so it does nothing.
package com.yandex.div.core.view2.errors;

public class VariableMonitorView {
    public static void a(VariableMonitorView target) {
    }
}
