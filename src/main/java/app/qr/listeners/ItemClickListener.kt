/*
 * Handles two kinds of events from the type list screen, picked by mode: mode 0 hides an included
 * view once a true flag arrives, and any other mode treats the argument as a chosen QR type.
 * Premium users open the creator at once, while others meet a pro dialog for premium types and
 * then a daily limit read from PrefsStore. When the limit is used up, a rewarded-ad dialog is
 * offered while the watched-today flag is unset, and after that only a toast is shown.
 */
package app.qr.listeners

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.actions.DialogDismissListener
import app.actions.ResultDefaultAction
import app.binding.ListItemBinding
import app.dialogs.DialogCancelListener
import app.dialogs.RewardedAdClickListener
import app.dialogs.CallbackHolder
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.button.MaterialButton
import com.hm.admanagerx.isPremium
import java.util.concurrent.TimeUnit

class ItemClickListener(
    private val fragment: TypeListFragment,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // p1 must be a Boolean here; any other type, or null, fails the cast.
                if (p1 as Boolean) {
                    val binding = fragment.binding
                    if (binding != null && binding.includedView != null) {
                        AppUtils.setViewGone(binding.includedView as FrameLayout)
                    }
                }
            }
            else -> {
                // In every other mode p1 must be a GenerateTypeModel.
                val model = p1 as GenerateTypeModel

                if (fragment.requireContext().isPremium()) {
                    fragment.openCreateActivity(model)
                } else {
                    // A premium type chosen by a non-premium user shows the pro dialog unless the
                    // c_2.I check on the context passes, with GenerateTypeAction in mode 0 and
                    // ResultDefaultAction 22 as the dialog's two actions.
                    if (model.isPremium && !com.bumptech.glide.c_2.I(fragment.requireContext())) {
                        CallbackHolder.showProDialog(fragment.requireActivity() as AppCompatActivity, GenerateTypeAction(fragment, model, 0), ResultDefaultAction(22))
                        return
                    }
                    com.bumptech.glide.c_2.L(fragment.requireContext())
                    val prefsStore = PrefsStore.getInstance(fragment.requireContext())
                    val dailyCount = prefsStore.getInt("daily_creations_count")
                    val rewardedCount = PrefsStore.getInstance(fragment.requireContext()).getInt("rewarded_creations_count")
                    // Two free creations a day, plus those earned through rewarded ads
                    if (dailyCount < rewardedCount + 2) {
                        fragment.openCreateActivity(model)
                    } else {
                        com.bumptech.glide.c_2.L(fragment.requireContext())
                        // The rewarded offer appears only while has_watched_rewarded_ad_today is
                        // false; otherwise the user just gets the limit toast.
                        if (!PrefsStore.getInstance(fragment.requireContext()).getBoolean("has_watched_rewarded_ad_today")) {
                            val activity = fragment.requireActivity() as AppCompatActivity
                            com.bumptech.glide.c_2.L(fragment.requireContext())
                            PrefsStore.getInstance(fragment.requireContext()).getInt("daily_creations_count")
                            PrefsStore.getInstance(fragment.requireContext()).getInt("rewarded_creations_count")
                            val resetPrefsStore = PrefsStore.getInstance(fragment.requireContext())
                            val now = System.currentTimeMillis()
                            val lastResetTime = resetPrefsStore.prefs.getLong("last_reset_time_millis", now)
                            TimeUnit.MILLISECONDS.toHours((86400000L - (System.currentTimeMillis() - lastResetTime)).coerceAtLeast(0L))
                            // Watching the ad leads to GenerateTypeAction in mode 1, while the
                            // close icon and cancelling both lead to ResultDefaultAction 23.
                            val onWatchVideo = GenerateTypeAction(fragment, model, 1)
                            val onClose = ResultDefaultAction(23)

                            // Offer a rewarded ad to unlock more creations today
                            val dialog = Dialog(activity)
                            // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's
                            // title bar.
                            dialog.requestWindowFeature(1)
                            val view = LayoutInflater.from(activity).inflate(R.layout.create_rewarded_limit, null, false)
                            // missingId tracks the view currently being looked up, so if a
                            // required child is absent the exception below names that one.
                            var missingId = R.id.pin_id_011a
                            val closeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.pin_id_011a)
                            if (closeIcon != null) {
                                missingId = R.id.create_id_0133
                                val watchButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.create_id_0133)
                                if (watchButton != null) {
                                    missingId = R.id.result_id_09c7
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.result_id_09c7) != null) {
                                        val root = view as CardView
                                        ListItemBinding(root, closeIcon, watchButton, 0)
                                        dialog.setContentView(root)
                                        // A transparent window background lets the CardView root
                                        // supply the visible shape.
                                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                        dialog.setCancelable(true)
                                        watchButton.setOnClickListener(RewardedAdClickListener(dialog, activity, onWatchVideo, onClose, 1))
                                        // The close icon and a cancel of the dialog both run
                                        // onClose, so each exit path reports the same result.
                                        closeIcon.setOnClickListener(DialogDismissListener(dialog, onClose))
                                        dialog.setOnCancelListener(DialogCancelListener(onClose))
                                        dialog.show()
                                        // Returning here skips the throw, which is reached only
                                        // when a required child view is missing.
                                        return
                                    }
                                }
                            }
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        } else {
                            Toast.makeText(fragment.requireContext(), "Daily limit reached. Try again tomorrow!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
