// Stand-in for a shrinker-made insets listener under this package (no library serves the name):
// hands the view's window insets to [block].
package com.tappx.bitmaps

import android.view.View
import android.view.WindowInsets

class S6_2(private val block: (View, WindowInsets) -> WindowInsets, private val kind: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = block(view, insets)
}
