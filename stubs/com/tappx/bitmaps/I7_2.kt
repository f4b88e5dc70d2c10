// Stand-in for a Tappx SDK internal under its shrinker name (the Tappx SDK is not served): a pending
// action that `a` runs.
package com.tappx.bitmaps

class I7_2(private val action: Runnable) {
    fun a() = action.run()
}
