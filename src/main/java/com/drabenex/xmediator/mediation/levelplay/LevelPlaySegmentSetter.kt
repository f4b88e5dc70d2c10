/*
 * Turns loosely typed parameters into a LevelPlay segment, sends it to the SDK only when its data
 * differs from the data last sent, and logs any parameters the segment did not keep.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment

object LevelPlaySegmentSetter {
    /**
     * Data of the last segment sent to the SDK, shared by every caller in the process and replaced
     * only after a send.
     */
    private var lastSegmentData: ArrayList<Pair<String, String>> = ArrayList()

    fun applySegment(params: Map<String, Any?>) {
        val segment = LevelPlaySegment()
        // A value of the wrong type is skipped without notice: an iap_total of 5 given as an Int
        // is dropped, and so is a custom key whose value is not a String.
        params.forEach { (key, value) ->
            when (key) {
                "segment_name" -> if (value is String) segment.segmentName = value
                "level" -> if (value is Int) segment.level = value
                "paying" -> if (value is Boolean) segment.setPaying(value)
                "iap_total" -> if (value is Double) segment.iapTotal = value
                else -> if (value is String) segment.setCustom(key, value)
            }
        }
        val segmentData: ArrayList<Pair<String, String>> = segment.getSegmentData()
        // Uses order-sensitive list equality, so a first call whose data equals the initial empty
        // list sends nothing.
        if (segmentData == lastSegmentData) return
        LevelPlay.setSegment(segment)
        XMediatorLogger.info(Category.levelPlay) { "Setting LevelPlay segment with $segmentData" }
        val filtered = buildList {
            params.forEach { (key, value) ->
                when (key) {
                    "segment_name" -> if (value is String) add(key to value)
                    "level" -> if (value is Int) add(key to value.toString())
                    "paying" -> if (value is Boolean) add(key to value.toString())
                    "iap_total" -> if (value is Double) add(key to value.toString())
                    else -> if (value is String) add(key to value)
                }
            }
        }
        // For example, params with segment_name and one custom key, where the segment keeps only
        // segment_name, give sizes 2 against 1 and log the custom pair.
        if (filtered.size > segmentData.size) {
            XMediatorLogger.debug(Category.levelPlay) {
                "Some custom properties (${filtered - segmentData.toSet()}) were removed or overwritten by IronSource internal segment data"
            }
        }
        lastSegmentData = segmentData
    }
}
