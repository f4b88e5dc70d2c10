// Stand-in for the Yandex DivKit layout engine's action binder (a renderer not rebuilt here): c is
// the click handler of a bound view's actions; the stand-in binds no actions, so a click does
// nothing.
package com.yandex.div.core.view2.divs;

import android.view.View;

import java.util.List;

public class DivActionBinder {
    public static void c(Object rawExpressions, Object expressionResolver, Object bindingContext, View view, List<?> divActions, View clicked) {
    }
}
