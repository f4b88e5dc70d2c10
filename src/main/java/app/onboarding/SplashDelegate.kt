package app.onboarding

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity

/** The splash screen as handed to the integration SDK's callback slot. */
class SplashDelegate(val activity: SplashActivity)
