// Stand-in for a Tappx SDK internal callback interface under its shrinker name (not served).
package com.tappx.bitmaps

interface J0_2 {
    fun a(result: Any?)
}
