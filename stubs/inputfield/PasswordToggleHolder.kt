// Stand-in for the text field's password-toggle end icon (a TextInputLayout end-icon delegate that
// the shrinker renamed; Material keeps it package-private): the masked field and the hook that
// runs after a toggle.
package inputfield

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

open class PasswordToggleHolder(val layout: TextInputLayout) {
    val passwordView: EditText? get() = layout.editText

    open fun onToggled() {
        layout.refreshEndIconDrawableState()
    }
}
