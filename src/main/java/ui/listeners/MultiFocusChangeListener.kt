/*
 * A single focus listener serves several screens: the kind fixed at construction chooses the type
 * that target is cast to and the reaction that runs. Kind 0 brings up the soft keyboard for a
 * binding's field when it gains focus. Kind 1 recomputes a clear icon. Kind 2 records focus in a
 * popup helper and closes the popup when focus is lost. Every other kind toggles view-pager
 * interception on a history fragment and resets its query when focus is lost. A kind paired with a
 * target of another type throws ClassCastException on the first focus change.
 */
package ui.listeners

import inputfield.ClearableFieldHolder
import inputfield.PopupHelper
import app.binding.MultiStateBinding
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class MultiFocusChangeListener(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val c = target as MultiStateBinding
                when {
                    hasFocus -> {
                        // labelView must be an EditText for kind 0. Losing focus does nothing
                        // here.
                        val editText = c.labelView as EditText
                        editText.requestFocus();
                        val imm = editText
                            .context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                    }
                    else -> {

                    }
                }
            }
            1 -> {
                val c = target as ClearableFieldHolder
                // Kind 1 runs on both gain and loss of focus, and hasFocus is not read.
                c.updateClearIcon(c.shouldShowClearIcon())
            }
            2 -> {
                val c = target as PopupHelper
                // fieldFocused is set before refreshIconState, so any read of it during the
                // refresh sees the new value.
                c.fieldFocused = hasFocus
                c.refreshIconState()
                when {
                    !hasFocus -> {
                        c.setPopupShowing(false)
                        // Only loss of focus hides the popup and clears popupPending. Gaining
                        // focus leaves both unchanged.
                        c.popupPending = false
                    }
                    else -> {

                    }
                }
            }
            else -> {
                val c = target as HistoryQrFragment
                when {
                    hasFocus -> {
                        val b = c.binding
                        b?.viewPager?.isUserIntercept(false)
                    }
                    else -> {
                        // The query is emptied before refreshList, so the refresh after focus loss
                        // runs with an empty query.
                        c.query = ""
                        val b = c.binding
                        b?.viewPager?.isUserIntercept(true)
                        c.refreshList()
                    }
                }
            }
        }
    }
}
