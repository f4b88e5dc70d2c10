/*
 * Click handlers for three kinds of views: saving a custom action from a settings dialog, sending
 * a rating dialog to in-app feedback or the store page, and forwarding a click to DivActionBinder.
 * Each class keeps only what its constructor receives and does all its work in onClick; apart from
 * resetting the rating bar, nothing carries over between clicks.
 */
package app.listeners

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.ads.CounterEvent
import ads.EventLogger
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import com.willy.ratingbar.ScaleRatingBar
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import com.yandex.div2.DivAction
import lazyvalue.LazyValue2

class CustomActionClickListener(
    val nameInput: EditText?,
    val linkInput: EditText?,
    val enabledCheckBox: CheckBox?,
    val settingsFragment: SettingsFragment,
    val dialog: Dialog,
    val kind: Int = 0,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val name = nameInput?.text.toString()
        val link = linkInput?.text.toString()
        // A custom action without a usable link cannot stay enabled
        if (enabledCheckBox != null && (!enabledCheckBox.isChecked || link == "" || link == "http://")) {
            enabledCheckBox.isChecked = false
        }
        settingsFragment.prefs?.putString("customActionName", name)
        settingsFragment.prefs?.putString("customActionLink", link)
        if (enabledCheckBox != null) {
            val checked = enabledCheckBox.isChecked
            settingsFragment.prefs?.putBoolean("customAction", checked)
        }
        dialog.dismiss()
    }
}

class DialogClickListener(
    val dialog: Dialog,
    val ratingBar: ScaleRatingBar,
    val activity: Activity,
    val text: String,
    private val data: LazyValue2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissed first, so the dialog closes before either branch starts another screen.
        dialog.dismiss()

        // Ratings below 4 (e.g. 3.5) open the feedback screen, and 4 or more opens the store
        // listing. In both branches data.value must hold an EventLogger, or the cast throws.
        if (ratingBar.rating < 4) {
            activity.logEvent(text + "_rating_dlg_feedback", AppUtils.isFirstLaunchAfterUpdate(activity))
            EventLogger.logEvent((data.value as EventLogger), CounterEvent.RATING_CLICK)
            val menu = Intent(activity, FeedbackActivity::class.java)
            // The result returns to the activity's onActivityResult under request code 220.
            activity.startActivityForResult(menu, 220)
            // Reset so that the bar shows no stars if the dialog is shown again.
            ratingBar.rating = 0f
        } else if (ratingBar.rating >= 4) {
            activity.logEvent(text + "_rating_dlg_rate_us", AppUtils.isFirstLaunchAfterUpdate(activity))
            EventLogger.logEvent((data.value as EventLogger), CounterEvent.RATING_CLICK)
            // Any exception here is swallowed, such as no installed app being able to open the
            // store link; the preference write and isAppOpenAdShow may already have run by then.
            try {
                PrefsStore.getInstance(activity).putBoolean("noShowExitDialog_new", true)
                activity.isAppOpenAdShow(false)
                // The listing address is built from the running app's own package name.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.applicationContext.packageName)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: java.lang.Exception) {
            }
            ratingBar.rating = 0f
        }
    }
}

class TODIV(
    val rawExpressions: Expression<*>,
    val expressionResolver: BindingContext,
    val bindingContext: DivActionBinder,
    val view: View,
    val divActions: MutableList<DivAction>,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Passes the stored values in constructor order, then the clicked view v; view is the one
        // captured at construction and need not be v.
        DivActionBinder.c(
            rawExpressions,
            expressionResolver,
            bindingContext,
            view,
            divActions,
            v,
        )
    }
}
