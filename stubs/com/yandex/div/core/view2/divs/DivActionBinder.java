// Stand-in for the Yandex DivKit layout engine's action binder (a renderer not rebuilt here): c is
// the click handler of a bound view's actions; the stand-in binds no actions, so a click does
// nothing.
package com.yandex.div.core.view2.divs;

import android.view.View;

import java.util.List;

public class DivActionBinder {
    /** The click handler of a menu action: shows the action's overflow menu; none is bound here. */
    public static void f(DivActionBinder binder, Object bindingContext, View target, Object action, Object url, Object menu, View clicked) {
    }

    public static void c(Object rawExpressions, Object expressionResolver, Object bindingContext, View view, List<?> divActions, View clicked) {
    }
}
