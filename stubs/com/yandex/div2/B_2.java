// Stand-in for a shrinker-made action model class of the Yandex DivKit layout engine (a renderer
// not rebuilt here); the stand-in carries no state.
package com.yandex.div2;

public class B_2 {
}
