// Stand-in for a Tappx SDK internal callback interface under its shrinker name (not served).
package com.tappx.bitmaps

interface i3_2 {
    fun a()
}
