/*
 * Implements Window.Callback with every method doing nothing: the dispatch, panel, menu and search
 * methods return false, and the panel-view and action-mode factories return null.
 * DatadogGesturesTracker wraps an instance of it when a window has no callback of its own, so its
 * wrapper always receives a non-null original callback.
 */
package app.gestures

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

internal class NoOpWindowCallback : Window.Callback {

    // region WindowCallback

    override fun dispatchKeyEvent(event: KeyEvent?) = false

    override fun dispatchKeyShortcutEvent(event: KeyEvent?) = false

    /**
     * Returning false reports the touch as unhandled, so nothing is consumed here.
     */
    override fun dispatchTouchEvent(event: MotionEvent?) = false

    override fun dispatchTrackballEvent(event: MotionEvent?) = false

    override fun dispatchGenericMotionEvent(event: MotionEvent?) = false

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) = false

    override fun onCreatePanelView(featureId: Int) = null

    /**
     * Returning false means the panel is not shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu) = false

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = false

    override fun onMenuOpened(featureId: Int, menu: Menu) = false

    override fun onMenuItemSelected(featureId: Int, item: MenuItem) = false

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onActionModeStarted(mode: ActionMode?) {}

    override fun onActionModeFinished(mode: ActionMode?) {}

    override fun onSearchRequested(searchEvent: SearchEvent?) = false

    /**
     * Returning null lets the system present its standard action mode.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?) = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int) = null

    // endregion
}
