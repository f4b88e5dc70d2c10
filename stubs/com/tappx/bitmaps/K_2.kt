// Stand-in for a Tappx SDK internal under its shrinker name (the Tappx SDK is not served): a holder
// whose value `g` reads.
package com.tappx.bitmaps

class K_2(@JvmField val value: Any?) {
    companion object {
        @JvmStatic
        fun g(holder: K_2): Any? = holder.value
    }
}
