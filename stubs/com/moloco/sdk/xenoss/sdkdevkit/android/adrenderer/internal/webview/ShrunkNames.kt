// Stand-in for a shrinker-named internal of the Moloco ads SDK's ad renderer, as the app's
// kind-switch classes call it: it runs the given task and returns its result.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

object `b_2$a` {
    @JvmStatic
    fun a(task: () -> Any?): Any? = task()
}
