package splash

import android.app.Activity
import app.ui2.ConsentManager
import consent.ConsentFlow

/**
 * What the splash's connectivity receiver calls on a first-run adult launch: the first broadcast,
 * connected or not, starts the consent step, which then runs [next] (start the mediation SDK and go
 * to the next screen) once; later broadcasts, or one after the splash has closed, do nothing.
 */
class ConnectivityListener(private val next: () -> Any?, private val activity: Activity) : (Any?) -> Any?, ConsentFlow {

    private var done = false

    override val fallback: Any? get() = next

    override fun onConsentReady() {
        next()
    }

    override fun invoke(connected: Any?): Any? {
        if (done || activity.isFinishing) return Unit
        done = true
        ConsentManager.getInstance(activity).gatherConsent(activity, this)
        return Unit
    }
}
