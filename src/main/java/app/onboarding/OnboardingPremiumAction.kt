/*
 * Provides a deferred onboarding action. Type 0 returns a new AppVisibilityState for the activity,
 * and any other type starts PremiumActivity with placementId "onboarding" and returns Unit.
 */
package app.onboarding

import android.content.Intent
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

class OnboardingPremiumAction(private val activity: OnboardingActivity, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        val activity = activity
        return when (type) {
        0 -> { AppVisibilityState(activity) }
        else -> { activity.startActivity(Intent(activity, PremiumActivity::class.java).apply { putExtra("placementId", "onboarding") }); Unit }
    }
    }
}
