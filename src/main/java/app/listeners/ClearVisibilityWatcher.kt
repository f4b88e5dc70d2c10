/*
 * Switches a view between enabled and disabled through AppUtils on each text change of an EditText
 * field.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import java.util.Locale

/** Enables [view] only while both the typed sequence and the field's text are non-empty. */
class ClearVisibilityWatcher(
    private val editor: EditText,
    private val view: TextView?,
    val kind: Int,
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // Lowercasing does not change emptiness, so this only checks that the new sequence is
        // non-empty. When view is null, both branches do nothing.
        val typed = sequence.toString().lowercase(Locale.getDefault()).isNotEmpty()
        val hasText = editor.text.isNotEmpty()
        if (typed && hasText) view?.let { AppUtils.enableView(it) } else view?.let { AppUtils.disableView(it) }
    }

    override fun afterTextChanged(s: Editable) {}
}
