/*
 * Forwards lifecycle start and stop events to the ad impression session tracker. On start it
 * flushes the previous session, and on stop it ends the current one. Both calls use the held
 * delegate's application context, not the lifecycle owner.
 */
package app.premium

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.talnevia.elysiumsdk.tracker.AdImpressionSessionTracker

class AppLifecycleTracker(@JvmField val app: AppDelegate) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        AdImpressionSessionTracker.flushPreviousSessionOnAppStart(app.applicationContext)
    }

    override fun onStop(owner: LifecycleOwner) {
        AdImpressionSessionTracker.endSession(app.applicationContext)
    }
}
