// Stand-ins for shrinker-named internals of the Moloco SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

class k
