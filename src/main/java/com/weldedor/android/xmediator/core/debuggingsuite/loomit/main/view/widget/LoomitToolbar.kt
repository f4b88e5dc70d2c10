/*
 * A horizontal, vertically centred row of two white text views, an arrow and then a title. The
 * arrow stays hidden until a caller shows it and gives it an action.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The suite's toolbar: a back arrow, shown on request, and a title. */
class LoomitToolbar(context: Context) : LinearLayout(context) {
    private val navigation = TextView(context).apply {
        text = "←"
        setTextColor(Color.WHITE)
        textSize = 20f
        setPadding(32, 0, 32, 0)
        // GONE takes no space, so until showNavigationAsArrow runs, the title sits first in the
        // row.
        visibility = GONE
    }
    private val title = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 18f
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(navigation)
        addView(title)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun showNavigationAsArrow() {
        navigation.visibility = VISIBLE
    }

    fun setNavigationAction(action: () -> Unit) {
        // Each call replaces the previous listener; showing the arrow is a separate call.
        navigation.setOnClickListener { action() }
    }
}
