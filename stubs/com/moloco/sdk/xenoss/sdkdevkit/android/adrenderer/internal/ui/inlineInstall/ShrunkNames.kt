// Stand-ins for shrinker-named internals of the Moloco ads SDK's inline-install screen, as the
// app's kind-switch classes call them: the screen's event, handed to the given callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall

class k

object i {
    @JvmStatic
    fun a(callback: (Any?) -> Any?, event: k): Any? = callback(event)
}
