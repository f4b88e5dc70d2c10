// Stand-in for a Tappx SDK internal under its shrinker name (not served): its interface `c`, whose `body` gives the configured object.
package com.tappx.bitmaps

class m0 {
    interface c {
        val body: Any?
    }
}
