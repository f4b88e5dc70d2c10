// Stand-in for a Tappx SDK internal under its shrinker name (not served): its result callback `a`.
package com.tappx.bitmaps

class g0 {
    interface a {
        fun a(success: Boolean)
    }
}
