// Stand-in for the Yandex DivKit action model (a renderer not rebuilt here); the stand-in holds no
// actions, so the class carries no state.
package com.yandex.div2;

public class DivAction {
}
