package com.facebook.appevents

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The app's keyboard helper (shrunk into this package): closes the soft keyboard of a field. */
object WaterfallResultProvider {

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
