// Stand-in for a relocated (shrinker-renamed) Firebase Performance network-metric builder: the
// durations recorded for one request.
package app.metrics

class MetricRecorder(@JvmField val name: String) {
    @JvmField
    val times = ArrayList<Long>()

    fun recordTime(micros: Long) {
        times.add(micros)
    }
}
