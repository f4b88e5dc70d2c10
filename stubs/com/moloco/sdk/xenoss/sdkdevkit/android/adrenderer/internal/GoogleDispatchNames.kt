// Stand-ins for shrinker-named internals of the Moloco SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class A_2 {
    companion object {
        @JvmStatic fun a(target: A_2, arg: String): Any? = Unit
    }
}

class z_2 {
    companion object {
        @JvmStatic fun a(target: z_2, arg: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2): Any? = Unit
    }
}
