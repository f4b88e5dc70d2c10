package velveno

import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoPrecondition

/**
 * Review gating is only allowed after the onboarding flow has already been seen.
 */
class VelveNoOnboardingPrecondition(
    context: AppDelegate,
) : VelveNoPrecondition {
    /**
     * This key must match the one written when onboarding opens, or the precondition is read from
     * an unrelated flag.
     */
    private val flagKey = "IS_ONBOARDING_ALREADY_OPENED_NEW"
    private val preferences = PrefsStore.getInstance(context.applicationContext)

    override fun isMet(): Boolean {
        return preferences.getBoolean(flagKey)
    }
}
