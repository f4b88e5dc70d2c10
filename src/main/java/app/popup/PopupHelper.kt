package app.popup

import android.view.View
import android.widget.AutoCompleteTextView

/**
 * A dropdown field's end icon: the text field it opens a list for and the icon view, which is
 * hidden from accessibility while touch exploration is on and the field is not editable.
 */
class PopupHelper(val autoCompleteTextView: AutoCompleteTextView?, val targetView: View)
