package app.feedback

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages the paywall screens show at the bottom of a view (offline, purchase failed). */
object CallbackHolder {
    @JvmStatic
    fun make(view: View, resId: Int): Snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT)
}
