/*
 * Keeps event names read from a settings JSON string and removes matching events from a batch
 * before it is persisted. loadDeprecatedEvents fills the name set and the rule list, while
 * filterDeprecatedEvents reads only the name set. Filtering does nothing until enabled is set to
 * true. Once FensaTix.isReported is true for this class, both methods return at once.
 */
package app.events

import com.facebook.appevents.AppEvent
import com.facebook.internal.H_2
import com.facebook.internal.w_2
import com.facebook.internal.y_2
import com.facebook.k
import app.fensatix.FensaTix
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    private val deprecatedRules: MutableList<DeprecatedEventRule> = ArrayList()
    private val deprecatedEventNames: MutableSet<String> = HashSet()

    /**
     * Removes events whose names are marked as deprecated
     *
     * @param eventsToPersist events to persist
     */
    @JvmStatic
    fun filterDeprecatedEvents(eventsToPersist: ArrayList<AppEvent>) {
        // Any Throwable below is handed to FensaTix instead of escaping.
        if (FensaTix.isReported(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) {
                return
            }
            val it = eventsToPersist.iterator()
            while (it.hasNext()) {
                val event = it.next()
                // The iterator's own remove is used because removing from the list directly during
                // this loop would throw ConcurrentModificationException.
                if (deprecatedEventNames.contains(event.f)) {
                    it.remove() // remove the event
                    continue
                }
            }
        } catch (e: Throwable) {
            FensaTix.report(DeprecatedEventFilter::class.java, e)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (FensaTix.isReported(this)) return
        try {
            val appSettings: w_2 = y_2.k(k.c(), false) ?: return
            val deprecatedEvents: String? = appSettings.l
            if (deprecatedEvents != null && deprecatedEvents.isNotEmpty()) {
                val deprecatedEventsJson = JSONObject(deprecatedEvents)
                // Only the rules are cleared; names from earlier loads stay in the set, so a name
                // can be added but is never dropped.
                deprecatedRules.clear()
                val keys = deprecatedEventsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // A value that is not a JSON object makes getJSONObject throw; the
                    // JSONException is caught below and stops the load at that key, keeping
                    // entries already added.
                    val eventObject: JSONObject? = deprecatedEventsJson.getJSONObject(key)
                    eventObject ?: continue
                    // Example: {"a":{"is_deprecated_event":true},"b":{}} puts "a" in the name set
                    // and makes "b" a rule with an empty parameter list.
                    val eventIsDeprecated: Boolean = eventObject.optBoolean("is_deprecated_event")
                    if (eventIsDeprecated) {
                        deprecatedEventNames.add(key)
                    } else {
                        val params: JSONArray? = eventObject.optJSONArray("deprecated_param")
                        val deprecatedParams: MutableList<String> = ArrayList()
                        val rule = DeprecatedEventRule()
                        rule.eventName = key
                        rule.deprecatedParams = deprecatedParams
                        if (params != null) {
                            rule.deprecatedParams = H_2.f(params)
                        }
                        deprecatedRules.add(rule)
                    }
                }
            }
        } catch (_: Exception) {
        } catch (e: Throwable) {
            FensaTix.report(this, e)
        }
    }
}
