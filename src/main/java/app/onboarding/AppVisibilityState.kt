package app.onboarding

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity

/** What OnboardingPremiumAction of type 0 returns: the onboarding screen it was made for. */
class AppVisibilityState(val activity: OnboardingActivity)
