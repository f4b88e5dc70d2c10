// Stand-in for the Yandex DivKit layout engine's binding context (a renderer not rebuilt here);
// nothing is bound in the stand-in, so it carries no state.
package com.yandex.div.core.view2;

public class BindingContext {
}
