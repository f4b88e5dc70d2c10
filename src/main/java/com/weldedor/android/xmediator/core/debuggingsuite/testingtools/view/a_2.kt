package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

/**
 * The app's no-argument callbacks that the shrinker moved under this name; kind tells the call
 * sites apart. Kinds 18 to 20: the card editor's background image has loaded again after an undo
 * or redo, and the restored model already holds everything the card shows, so nothing more is done.
 */
class a_2(val kind: Int) : () -> Unit {

    override fun invoke() {
    }
}
