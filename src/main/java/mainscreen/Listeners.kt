package mainscreen

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import bindings.AdContainerBinding
import bindings.MainBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.milavia.aftercall.presentation.main.ACMainActivity
import util.Helpers

/** Clicks on the after-call screen: 0 the bottom bar's button opens the app, 1 calls the number back. */
class ClickListener(private val activity: ACMainActivity, private val binding: MainBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                activity.startActivity(it)
                activity.finish()
            }
            1 -> activity.callViewModel.callLog?.number?.takeIf { it.isNotBlank() }?.let {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
            }
        }
    }
}

/** Logs the answer to the permission request the screen makes. */
class PermissionResultCallback(private val activity: ACMainActivity) : ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        activity.logger.debug("permissions result: $result", Helpers.describe(activity))
    }
}

/** The banner's state: the loading animation stops when it loads, the ad area hides when it fails. */
class BannerAdListener(private val activity: ACMainActivity) : AdListener() {
    override fun onAdLoaded() = ACMainActivity.hideLoadingAnimation(activity)

    override fun onAdFailedToLoad(error: LoadAdError) {
        ((activity.binding.firstChild as AdContainerBinding).acAdView).visibility = View.GONE
    }
}

/** A native ad request's end: loaded stops the loading animation, failed hides the ad area when it was to show. */
class ObserveAdsCoroutine(private val showInContainer: Boolean, private val activity: ACMainActivity) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) ACMainActivity.hideLoadingAnimation(activity)
        else if (showInContainer) (activity.binding.firstChild as AdContainerBinding).acAdView.visibility = View.GONE
    }
}
