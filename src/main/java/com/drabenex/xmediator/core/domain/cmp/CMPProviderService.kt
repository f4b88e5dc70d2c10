/*
 * Exposes privacy-form availability, reset and privacy-form display to callers. Every call fetches
 * the provider from the factory anew. When no provider exists, the call logs an error and returns
 * false, does nothing, or reports ShowPrivacyFormFailed. Only showPrivacyForm runs asynchronously,
 * and it reports through its callback.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CMPProviderService(
    private val factory: CMPProviderFactory,
    private val dispatchers: CoroutineDispatchers
) {

    fun isPrivacyFormAvailable(context: Context): Boolean {
        val cmpProvider = factory.getCMPProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { messagePrivacyFormAvailableFailed() }
            return false
        }

        val isPrivacyFormAvailable = cmpProvider.isPrivacyFormAvailable(context)
        XMediatorLogger.info(Category.cmpProviderService) { logPrivacyFormAvailable(isPrivacyFormAvailable) }
        return isPrivacyFormAvailable
    }

    fun reset(context: Context) {
        val cmpProvider = factory.getCMPProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { messageResetFailed() }
            return
        }

        XMediatorLogger.info(Category.cmpProviderService) { messageResetCalled() }
        cmpProvider.reset(context)
    }

    /**
     * With no provider, onComplete runs synchronously before this method returns. Otherwise it
     * runs later from inside the launched coroutine, on the defaultContext dispatcher. It receives
     * null on success and the CMPError on failure.
     */
    fun showPrivacyForm(activity: Activity, onComplete: (CMPError?) -> Unit) {
        val cmpProvider = factory.getCMPProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { messagePresentPrivacyFormFailed() }
            onComplete(CMPError.ShowPrivacyFormFailed(reason = "CMP Provider not found."))
        } else {
            XMediatorLogger.info(Category.cmpProviderService) { messagePresentPrivacyFormCalled() }
            // A new scope is created for each call and not kept, so nothing here cancels the
            // coroutine after launch.
            CoroutineScope(dispatchers.defaultContext).launch {
                val activityWeakReference = WeakReference(activity)
                val application = activity.application
                when (val result = cmpProvider.showPrivacyOptionsForm(activityWeakReference, application)) {
                    is Either.Success -> onComplete(null)
                    is Either.Error -> onComplete(result.error)
                }
            }
        }
    }

    companion object {

        fun messagePrivacyFormAvailableFailed() =
            "isPrivacyFormAvailable() failed. Reason: CMP Provider not found."

        fun messageResetFailed() = "reset() failed. Reason: CMP Provider not found."

        fun messageResetCalled() = "reset() called."

        fun messagePresentPrivacyFormFailed() =
            "presentPrivacyForm() failed. Reason: CMP Provider not found."

        fun messagePresentPrivacyFormCalled() = "presentPrivacyForm() called."

        /**
         * Despite its name, this only builds the message text. The logging happens in
         * isPrivacyFormAvailable, through a lambda passed to the logger.
         */
        fun logPrivacyFormAvailable(result: Boolean) = "isPrivacyFormAvailable() -> $result"
    }
}
