// Stand-in for a shrinker-merged class under an Audience Network package name (kind switch; not in
// the first commit): as app.util.DelegatingListener wires it (kinds 14 and 21) it provides what its
// provider gives. Other kinds (22: crop-load callback, 25: front-card sticker listener) are built by
// their callers.
package com.facebook.ads

import inject.Provider

class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : Provider {
    override fun get(): Any? = (target as? Provider)?.get()
}
