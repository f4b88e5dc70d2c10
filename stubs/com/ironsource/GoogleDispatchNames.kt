// Stand-ins for shrinker-named internals of the ironSource SDK (no registry serves it), as the Google adapter's
// kind switch (AdLoadDispatcher) names them: only the members it calls; the SDK is not rebuilt, so they do nothing.
package com.ironsource

class x8_2
