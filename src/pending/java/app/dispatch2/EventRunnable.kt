/*
 * Packs a kind code, a timestamp and two untyped arguments into a Runnable whose run() forwards
 * them to one handler chosen by kind. The constructors differ only in argument order and all fill
 * the same four fields. Each branch of run() casts first and second back to the types it expects,
 * so a kind paired with the wrong arguments throws ClassCastException. Any kind outside 0–6 runs
 * the session bookkeeping held in SessionTracker.
 */
package app.dispatch2

import android.content.Context
import android.view.Surface
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.applovin.impl.k5_2
import com.ironsource.Va_2
import com.unity3d.mediation.LevelPlayAdError
import events.SystemControlSettings
import java.io.Serializable
import mediautil.Util2
import sessiondata.SessionInfo
import sessions.SessionLogger
import sessions.SessionTracker
import video.FrameListener
import yads.gj3
import yads.mr0
import yads.tu1
import yads.uu1

class EventRunnable private constructor(
    @JvmField val kind: Int,
    @JvmField val timestamp: Long,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        val time = timestamp
        when (kind) {
            0 -> (first as gj3).a(second as Surface?, time)
            1 -> mr0.a(time, first as tu1?, second as uu1?)
            2 -> VideoRendererEventListener.EventDispatcher.j(
                first as VideoRendererEventListener.EventDispatcher?, second, time)
            3 -> k5_2.a(first as k5_2?, second as Thread?, time)
            4 -> Va_2.p(first as Va_2?, time, second as LevelPlayAdError?)
            5 -> io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.g(
                first as io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher?, second, time)
            6 -> {
                val req = first as FrameListener
                val dm = Util2.sdkInt
                val delegate = req.listener.player
                val analytics = delegate.analytics
                val eventTime = analytics.readingEventTime()
                // Analytics always gets code 26 with an ImpressionDelegate built from the reading
                // event time, second and the timestamp. Listeners get code 26 only when second is,
                // by identity, the delegate's current videoOutput.
                analytics.sendEvent(eventTime, 26, ImpressionDelegate(eventTime, second, time))
                if (delegate.videoOutput === second) {
                    delegate.listeners.dispatch(26, SystemControlSettings(5))
                }
            }
            else -> {
                val eventLabel = first as String
                val context = second as Context?
                var lastEntry = SessionTracker.currentSession?.lastEventTime as Long?
                if (SessionTracker.currentSession == null) {
                    // With no current session, a new SessionInfo starts at this timestamp and a
                    // start is logged. The !! means context must be non-null on this path.
                    val e = SessionInfo(time, null)
                    SessionTracker.currentSession = e
                    SessionLogger.logStart(context!!, eventLabel, SessionTracker.appId)
                } else if (lastEntry != null) {
                    val elapsed = time - lastEntry!!
                    val tag = SessionTracker.tag
                    // The timeout comes from y_2.b(...) when that is non-null, else 60, and is
                    // scaled by 1000 to match elapsed. E.g. last event 10000 and time 75000 give
                    // elapsed 65000 > 60000, so the session is ended and a fresh one started.
                    val timeout = com.facebook.internal.y_2.b(com.facebook.k.c())?.b ?: 60
                    if (elapsed > timeout * 1000) {
                        SessionLogger.logEnd(eventLabel, SessionTracker.currentSession, SessionTracker.appId)
                        SessionLogger.logStart(context!!, eventLabel, SessionTracker.appId)
                        SessionTracker.currentSession = SessionInfo(time, null)
                    } else if (elapsed > 1000L) {
                        val current1 = SessionTracker.currentSession
                        if (current1 != null) {
                            current1.interruptionCount++
                        }
                    }
                }
                // Runs on every path, including a session that had no lastEventTime, so the next
                // event measures its gap from this timestamp. save() comes after the update.
                val current2 = SessionTracker.currentSession
                if (current2 != null) {
                    current2.lastEventTime = time
                }
                val current3 = SessionTracker.currentSession
                if (current3 != null) {
                    current3.save()
                }
            }
        }
    }

    constructor(a: Va_2?, time: Long, error: LevelPlayAdError?) : this(4, time, a, error)

    /**
     * The timestamp is the first argument here but the third in the constructor below; both store
     * the two objects as first and second in the order given.
     */
    constructor(time: Long, a: Serializable?, event: Any?, kind: Int) : this(kind, time, a, event)

    constructor(eventType: Any?, perfMetrics: Any?, time: Long, kind: Int) : this(kind, time, eventType, perfMetrics)
}
