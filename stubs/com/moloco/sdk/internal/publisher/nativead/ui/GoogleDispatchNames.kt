// Stand-ins for shrinker-named internals of the Moloco SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.moloco.sdk.internal.publisher.nativead.ui

object c_2 {
    @JvmStatic fun a(target: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h, arg: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2): Any? = Unit
}
