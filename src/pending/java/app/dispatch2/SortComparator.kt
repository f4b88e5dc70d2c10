/*
 * One Comparator class whose ordering is fixed at construction by kind. Most kinds cast both
 * arguments to one type and delegate to another comparison method, while kinds 16, 17, 18 and 20
 * compare timestamps or times inline. Elements of a type other than the one the kind expects fail
 * at the cast.
 */
package app.dispatch2

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt
import androidx.constraintlayout.core.utils.GridCore
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import com.applovin.impl.e8_2
import com.applovin.impl.f8_2
import com.chartboost.sdk.impl.w6_2
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g_2
import crashguard.CrashGuard
import errorreports.ErrorReport
import java.io.File
import kotlin.Pair
import mediautil.Util2
import reportdata.ReportData
import reporting.ReportHandler
import timeline.TimedEntry
import yads.df1
import yads.e13
import yads.ef0
import yads.f13
import yads.hf0
import yads.hj0
import yads.if0
import yads.jt
import yads.kj0
import yads.nx0
import yads.po3
import yads.qo3
import yads.to
import yads.uo
import yads.vo
import yads.xe0
import yads.xo3
import yads.zr

/** Comparator whose ordering is selected by [kind]. */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    /**
     * Kinds 29 and above, and negative kinds, fall through to the last delegate.
     */
    override fun compare(first: Any?, second: Any?) = when (kind) {
        0 -> df1.a(first as zr, second as zr)
        1 -> f13.a(first as e13, second as e13)
        2 -> f13.b(first as e13, second as e13)
        3 -> hf0.a(first as hf0, second as hf0)
        4 -> hf0.b(first as hf0, second as hf0)
        5 -> hf0.a(first as List<*>, second as List<*>)
        6 -> ef0.a(first as List<*>, second as List<*>)
        7 -> xe0.a(first as List<*>, second as List<*>)
        8 -> if0.a(first as Int, second as Int)
        9 -> if0.b(first as Int, second as Int)
        10 -> jt.a(first as jt, second as jt)
        11 -> kj0.a(first as hj0, second as hj0)
        12 -> qo3.a(first as qo3, second as qo3)
        13 -> to.a(first as nx0, second as nx0)
        14 -> vo.a(first as uo, second as uo)
        15 -> xo3.a(first as po3, second as po3)
        16 -> {
            // Newest first; a missing timestamp sorts first, failures are reported and treated as equal
            val report = first as ReportData
            val other = second as ReportData
            var result = 0
            // While the guard reports ReportHandler as crashing, every pair compares equal without
            // its timestamps being read.
            if (!CrashGuard.isCrashing(ReportHandler::class.java)) {
                try {
                    val time = report.timestamp
                    // Reversed order: for times 100 and 200, 200.compareTo(100) is positive, so
                    // the report at 200 sorts before the one at 100. When only the other timestamp
                    // is missing the result is 1; when both are missing it is 0.
                    result = if (time != null) {
                        val otherTime = other.timestamp
                        if (otherTime != null) otherTime.compareTo(time) else 1
                    } else {
                        if (other.timestamp == null) 0 else -1
                    }
                } catch (e: Throwable) {
                    // Any throwable is handed to the guard and the pair is treated as equal, so
                    // the sort keeps going.
                    CrashGuard.handleThrowable(ReportHandler::class.java, e)
                }
            }
            result
        }
        17 -> {
            // Same ordering as kind 16, but without the crash guard, so anything thrown while
            // reading timestamps reaches the sorting caller.
            val report = first as ReportData
            val other = second as ReportData
            val time = report.timestamp
            if (time != null) {
                val otherTime = other.timestamp
                if (otherTime != null) otherTime.compareTo(time) else 1
            } else {
                if (other.timestamp == null) 0 else -1
            }
        }
        18 -> {
            // The same newest-first, missing-first ordering, applied to ErrorReport timestamps.
            val report = first as ErrorReport
            val other = second as ErrorReport
            val time = report.timestamp
            if (time != null) {
                val otherTime = other.timestamp
                if (otherTime != null) otherTime.compareTo(time) else 1
            } else {
                if (other.timestamp == null) 0 else -1
            }
        }
        19 -> w6_2.a(first as File, second as File)
        20 -> {
            val time = (first as TimedEntry).time
            val otherTime = (second as TimedEntry).time
            Util2.sdkInt
            // Ascending by time: 5 against 9 gives -1, 9 against 5 gives 1, and equal times give
            // 0.
            if (time < otherTime) -1 else if (time != otherTime) 1 else 0
        }
        21 -> LayoutNode.a(first as LayoutNode, second as LayoutNode)
        22 -> LayoutIntrinsics_androidKt.a(first as Pair<*, *>, second as Pair<*, *>)
        23 -> GridCore.a(first as String, second as String)
        24 -> LeastRecentlyUsedCacheEvictor.a(first as CacheSpan, second as CacheSpan)
        25 -> SlowMotionData.Segment.a(first as SlowMotionData.Segment, second as SlowMotionData.Segment)
        26 -> e8_2.b(first as f8_2, second as f8_2)
        27 -> CrashlyticsReportPersistence.d(first as File, second as File)
        28 -> CrashlyticsReportPersistence.c(first as File, second as File)
        else -> g_2.a(
            first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.y_2,
            second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.y_2
        )
    }
}
