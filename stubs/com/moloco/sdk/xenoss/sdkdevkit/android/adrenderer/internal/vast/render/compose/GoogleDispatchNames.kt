// Stand-ins for shrinker-named internals of the Moloco SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

object a_2 {
    @JvmStatic fun a(target: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h, scope: androidx.compose.runtime.DisposableEffectScope): Any? = Unit
}

object h {
    @JvmStatic fun a(target: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k, start: Boolean): Any? = Unit
}
