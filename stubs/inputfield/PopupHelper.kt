// Stand-in for the text field's drop-down end icon (a TextInputLayout end-icon delegate that the
// shrinker renamed; Material keeps it package-private): its auto-complete anchor and whether the
// list shows.
package inputfield

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

open class PopupHelper(val layout: TextInputLayout, val anchor: AutoCompleteTextView) {
    var popupShown = false
    var fieldFocused = false
    /** A request to open the list that waits for the field's focus. */
    var popupPending = false

    /** Turns the end icon to match the list's visibility. */
    fun setPopupVisible(visible: Boolean) {
        layout.isEndIconCheckable = true
        layout.setEndIconActivated(visible)
    }

    fun setPopupShowing(showing: Boolean) {
        popupShown = showing
        setPopupVisible(showing)
    }

    /** The end icon follows the list's visibility. */
    fun refreshIconState() = setPopupVisible(popupShown)

    /** Opens the list, or closes it when it shows. */
    fun show() {
        if (anchor.isPopupShowing) anchor.dismissDropDown() else anchor.showDropDown()
        popupShown = anchor.isPopupShowing
        setPopupVisible(popupShown)
    }
}
