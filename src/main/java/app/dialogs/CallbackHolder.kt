package app.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.openPremiumScreen
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

/** The dialog shown when a free user picks a pro style, and the slot for content picked for a business card. */
object CallbackHolder {
    /** Gets the content picked for a business card (an app's store link); null when no card waits for one. */
    @JvmStatic
    var resultCallback: ((String) -> Unit)? = null

    /**
     * Offers the premium screen or a rewarded ad. A reward runs [onUnlocked] (the item is applied);
     * closing the dialog any other way runs [onDismissed] (the list shows the current style again).
     */
    @JvmStatic
    fun showProDialog(activity: Activity, onUnlocked: () -> Any?, onDismissed: () -> Any?) {
        var unlocked = false
        AlertDialog.Builder(activity)
            .setTitle(R.string.create_pro_style_title)
            .setMessage(R.string.create_pro_style_message)
            .setPositiveButton(R.string.create_pro_style_premium) { _, _ -> activity.openPremiumScreen(1001) }
            .setNeutralButton(R.string.create_pro_style_watch_ad) { _, _ ->
                (activity as? AppCompatActivity)?.let {
                    AdsManagerX.showRewardedAd(it, AdConfigManager.REWARDED_AD, onUserEarnedRewarded = {
                        unlocked = true
                        onUnlocked()
                    })
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (!unlocked) onDismissed() }
            .show()
    }
}
