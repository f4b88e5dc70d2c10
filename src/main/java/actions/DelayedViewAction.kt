package actions

import android.view.View

/**
 * A view change posted for later. kind 3: the card editor's panel (BCardEditorActivity.delayedShow)
 * becomes visible once its container has laid it out.
 */
class DelayedViewAction(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        view.visibility = View.VISIBLE
    }
}
