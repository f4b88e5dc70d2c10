/*
 * Handles the onboarding back and next taps, chosen by type code, by moving activity.currentPage
 * across the three pages of the panelTwo pager. Type 0 steps back, or on page 0 opens
 * PermissionActivity and finishes. Any other type first logs a step event and then steps forward.
 * On the last page it instead marks onboarding done in PrefsStore, logs completion and passes
 * control to VelveNoManager.
 */
package app.onboarding

import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import com.talnevia.elysiumsdk.velveno.VelveNoManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

class OnboardingNavigationClickListener(private val activity: OnboardingActivity, private val type: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?): Unit {
        val activity = activity
        when (type) {
        0 -> {
                    // Page 0 is the first page, so back from there leaves onboarding for the
                    // permission screen.
                    if (activity.currentPage > 0) {
                        activity.currentPage--
                        activity.binding.panelTwo.setCurrentItem(activity.currentPage, true)
                    } else {
                        val intent = android.content.Intent(activity, PermissionActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
        else -> { TalneviaEventTracker.trackOnboardingStart(step = activity.currentPage + 1, onboarding_variant_name = "variant_a", context = activity.applicationContext); if (activity.currentPage < 2) {
                        // Pages run 0 to 2. From page 1 the logged step is 2 and the pager moves
                        // to page 2, while a tap on page 2 logs step 3 and completes onboarding.
                        activity.currentPage++
                        activity.binding.panelTwo.setCurrentItem(activity.currentPage, true)
                    } else {
                        PrefsStore.getInstance(activity.applicationContext).apply { putBoolean("onboarding_completed", true); putBoolean("IS_ONBOARDING_ALREADY_OPENED_NEW", true) }
                        TalneviaEventTracker.trackOnboardingComplete(totalSteps = 3, onboardingVariantName = "variant_a", context = activity.applicationContext)
                        // The continuation handed over is OnboardingPremiumAction type 1, which
                        // opens PremiumActivity with the onboarding placement.
                        VelveNoManager.showOrProceed(activity, OnboardingPremiumAction(activity, 1), triggersPremium = true)
                    }
                } }
    }
}
