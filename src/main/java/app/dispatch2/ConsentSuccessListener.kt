package app.dispatch2

import android.app.Activity
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * One success listener for two start-up steps, chosen by [kind]:
 * 5: the consent information was updated from the settings screen ([target] the activity,
 * [callback] the form's dismiss listener): the privacy options form is shown;
 * 16: Fyber started for app.actions2.CallbackDispatcher ([target] the network, [payload] its init
 * parameters, [callback] the waiting initialization): it resumes with success, or with an
 * initialization error when Fyber did not start.
 */
class ConsentSuccessListener(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int,
    private val callback: Any?,
) : InneractiveAdManager.OnFyberMarketplaceInitializedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.showPrivacyOptionsForm(
            target as Activity,
            callback as ConsentForm.OnConsentFormDismissedListener,
        )
    }

    override fun onFyberMarketplaceInitialized(status: InneractiveAdManager.FyberInitStatus) {
        @Suppress("UNCHECKED_CAST")
        val continuation = callback as SafeContinuation<Any?>
        if (status == InneractiveAdManager.FyberInitStatus.SUCCESSFULLY) {
            (target as XMediatorFyberMediationNetwork).initialized = true
            continuation.resume(success(Unit))
        } else {
            continuation.resume(error(AdapterLoadError.Initialization))
        }
    }
}
