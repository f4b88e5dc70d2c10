package app.fensatix

import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code threw and reports those throwables while enabled.
 */
object FensaTix {
    /**
     * Weak keys let an entry go once its object is otherwise unreachable.
     */
    val reportedObjects = Collections.newSetFromMap(
        WeakHashMap<Any, Boolean>()
    )
    var enabled = false

    /**
     * Marks [o] as crashing and, when automatic app event logging is on, reports [t].
     *
     * @param t The throwable to report.
     */
    fun report(o: Any, t: Throwable?) {
        // While disabled nothing is recorded, so isReported stays false for objects that threw.
        if (!enabled) {
            return
        }
        // The object is marked even when automatic app event logging is off.
        reportedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(
                t,
                InstrumentData.Type.CrashShield
            ).save()
        }
    }

    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }
}
