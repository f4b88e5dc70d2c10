/*
 * Shows or hides the activity's first-button container depending on ad results on the language
 * screen. With kind 0 it reads a nullable Boolean. When that value is not true, it reveals the
 * container and loads an onboarding banner into it, passing a new kind 1 callback. Any other kind
 * hides the container again once its String result arrives.
 */
package app.language2

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

/**
 * Each instance is a one-argument function, so it can be handed straight to ad calls; kind picks
 * the branch when the result comes back.
 */
class LanguageActivityCallback(activity: SelectLanguageActivity, kind: Int) : (Any?) -> Unit {
    @JvmField
    val activity: SelectLanguageActivity

    @JvmField
    val kind: Int

    init {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(p: Any?) {
        // Kind 0 receives whether the native ad is shown; other kinds hide the banner container.
        when (kind) {
            0 -> {
                val showNative = p as Boolean?
                Log.i("janedoe", "showNative: " + showNative)
                // A null value counts as false, so a null result also reveals the container and
                // starts the banner load.
                if (!(showNative ?: false)) {
                    val binding = activity.binding
                    if (binding != null) {
                        val linearLayout = binding.firstButton as LinearLayout?
                        linearLayout?.let { AppUtils.showView(it) }
                    }
                    // The container that was just made visible is the banner's parent, and the
                    // kind 1 callback receives the banner's reply.
                    AdsManagerX.loadBannerAd(
                        activity,
                        AdConfigManager.BANNER_AD_ONBOARDING,
                        activity.binding?.firstButton as ViewGroup?,
                        null,
                        LanguageActivityCallback(activity, 1)
                    )
                } else {
                    val binding = activity.binding
                    if (binding != null) {
                        val linearLayout = binding.firstButton as LinearLayout?
                        linearLayout?.let { AppUtils.setViewGone(it) }
                    }
                }
            }

            else -> {
                p as String
                val binding = activity.binding
                if (binding != null) {
                    val linearLayout = binding.firstButton as LinearLayout?
                    linearLayout?.let { AppUtils.setViewGone(it) }
                }
            }
        }
    }
}
