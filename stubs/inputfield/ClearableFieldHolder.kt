// Stand-in for the text field's clear-text end icon (a TextInputLayout end-icon delegate that the
// shrinker renamed; Material keeps it package-private): the field it clears, the icon's
// visibility, and the hook that runs after a clear.
package inputfield

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

open class ClearableFieldHolder(val layout: TextInputLayout) {
    val inputField: EditText? get() = layout.editText

    fun setClearIconVisible(visible: Boolean) {
        layout.isEndIconVisible = visible
    }

    /** The clear icon shows while the field has focus and text. */
    fun shouldShowClearIcon(): Boolean = layout.editText?.let { it.hasFocus() && !it.text.isNullOrEmpty() } == true

    fun updateClearIcon(visible: Boolean) = setClearIconVisible(visible)

    open fun onCleared() {
        layout.editText?.error = null
    }
}
