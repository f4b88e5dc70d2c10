package app.qr.listeners

import android.widget.EditText

/**
 * The input checks of the create form on screen: each field with the pattern its text must match.
 */
class WaterfallResultProvider {
    companion object {
        @JvmField
        val validations = ArrayList<Pair<EditText, String>>()
    }
}
