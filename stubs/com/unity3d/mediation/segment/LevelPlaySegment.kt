// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation): the user segment that
// LevelPlay.setSegment hands on; it keeps its data as key/value pairs.
package com.unity3d.mediation.segment

class LevelPlaySegment {
    var segmentName: String? = null
    var level: Int? = null
    var iapTotal: Double? = null
    private var paying: Boolean? = null
    private val custom = LinkedHashMap<String, String>()

    fun setPaying(paying: Boolean) {
        this.paying = paying
    }

    fun setCustom(key: String, value: String) {
        custom[key] = value
    }

    fun getSegmentData(): ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>().apply {
        segmentName?.let { add("segment_name" to it) }
        level?.let { add("level" to it.toString()) }
        paying?.let { add("paying" to it.toString()) }
        iapTotal?.let { add("iap_total" to it.toString()) }
        custom.forEach { (k, v) -> add(k to v) }
    }
}
