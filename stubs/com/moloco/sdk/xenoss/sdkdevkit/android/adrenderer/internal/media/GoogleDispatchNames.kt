// Stand-ins for shrinker-named internals of the Moloco SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

class b_2 {
    companion object {
        @JvmStatic fun a(target: b_2, arg: io.ktor.client.plugins.h): Any? = Unit
    }
}

class d_2 {
    companion object {
        @JvmStatic fun a(target: d_2, arg: io.ktor.client.plugins.h): Any? = Unit
    }
}
