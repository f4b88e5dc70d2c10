package splash

import android.app.Activity

/**
 * What the splash's connectivity receiver calls on a first-run adult launch: the first broadcast,
 * connected or not, runs [next] (start the mediation SDK and go to the next screen) once; later
 * broadcasts, or one after the splash has closed, do nothing.
 */
class ConnectivityListener(private val next: () -> Any?, private val activity: Activity) : (Any?) -> Any? {

    private var done = false

    override fun invoke(connected: Any?): Any? {
        if (done || activity.isFinishing) return Unit
        done = true
        return next()
    }
}
