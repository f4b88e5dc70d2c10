/*
 * Toggles the search field's decorations as its text changes. Non-empty text shows the search icon
 * at the field's right edge and enables the close control; empty text removes every compound
 * drawable and disables it. Only onTextChanged does work.
 */
package app.scanner

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import java.util.Locale

class SearchTextWatcher(
    val fragment: MainQrScannerFragment,
    val sv: EditText,
    val imgCloseSearch: TextView?
) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Lowercasing does not change emptiness, so this value only feeds the empty check.
        val input = charSequence.toString().lowercase(Locale.getDefault())
        if (input.isNotEmpty()) {
            sv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                fragment.requireActivity().resources?.getDrawable(R.drawable.ic_search),
                null
            )
            // A null close control is allowed; then only the icon changes.
            if (imgCloseSearch != null) {
                AppUtils.enableView(imgCloseSearch)
            }
        } else {
            sv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            if (imgCloseSearch != null) {
                AppUtils.disableView(imgCloseSearch)
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
