// Stand-in for a relocated (shrinker-renamed) Firebase Performance sender: logs the recorded metric
// (no performance service in this build).
package app.reporting

import android.util.Log
import app.metrics.MetricRecorder

object MetricSender {
    @JvmStatic
    fun send(recorder: MetricRecorder) {
        Log.d("FirebasePerformance", "${recorder.name}: ${recorder.times}")
    }
}
