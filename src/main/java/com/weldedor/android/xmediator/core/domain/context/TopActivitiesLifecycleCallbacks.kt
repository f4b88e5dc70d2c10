/*
 * Tracks the app's activities through lifecycle callbacks so that other code can ask for a current
 * top activity without holding one itself. XMediatorToggles.isStrongActivitiesFromTopActivity is
 * read on every call and picks between two modes that share the same maps. With the toggle off,
 * only weak references are kept and any activity still alive is returned. With it on, hard
 * references and the last resumed activity are kept, and they are pruned lazily on each
 * topActivity read. registerWith seeds both maps with a live activity and installs the callbacks,
 * since activities created before that point never reach onActivityCreated.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TopActivitiesLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    // Weak references map - for weak activities approach
    private val weakActivities = ConcurrentHashMap<Int, WeakReference<Activity>>()

    // Strong references map - holds hard references to activities
    private val strongActivities = ConcurrentHashMap<Int, Activity>()

    // Reference to the current top resumed activity
    private var topActivityRef: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val hash = activity.hashCode()
        weakActivities[hash] = WeakReference(activity)
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            strongActivities[hash] = activity
        }
        XMediatorLogger.debug(Category.ContextProvider) { onCreatedMessage(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            topActivityRef = WeakReference(activity)
            strongActivities[activity.hashCode()] = activity
        }
        XMediatorLogger.debug(Category.ContextProvider) { onResumedMessage(activity) }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // With the toggle on, destroyed activities stay in both maps here. pruneStrongActivities
        // drops the strong entry on the next topActivity read because isDestroyed is then true,
        // and the weak entry is kept.
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            return
        }

        weakActivities.remove(activity.hashCode())
        XMediatorLogger.debug(Category.ContextProvider) { onDestroyedMessage(activity) }
    }

    val topActivity: Activity?
        get() {
            // Remove invalid (finishing or destroyed) entries from strongActivities
            pruneStrongActivities()
            // When this branch is not taken, pruning has already emptied strongActivities and
            // cleared topActivityRef.
            if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
                // Try explicit top activity reference first, but only if it's valid
                return findStrongTopActivity()
            } else {
                // Weak approach: return the first alive activity
                if (weakActivities.isEmpty()) {
                    XMediatorLogger.error(Category.ContextProvider) { activitiesEmptyMessage() }
                    return null
                }
                // ConcurrentHashMap iterates in its table order, not creation order, so the alive
                // activity returned is not tied to the one most recently shown. If every reference
                // was cleared, null is returned without the empty-map log.
                for (weakRef in weakActivities.values) {
                    val activity = weakRef.get()
                    if (activity != null) {
                        XMediatorLogger.debug(Category.ContextProvider) { topActivityMessage(activity) }
                        return activity
                    }
                }
                return null
            }
        }

    fun registerWith(activity: Activity) {
        try {
            XMediatorLogger.debug(Category.ContextProvider) { registerWithMessage(activity) }
            // Unregistering first keeps the callbacks registered once even if registerWith runs
            // repeatedly. Removing a callback that was never registered has no effect.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            
            val hash = activity.hashCode()
            weakActivities[hash] = WeakReference(activity)
            // Added regardless of the toggle. With the toggle off, the next topActivity read
            // clears it again.
            strongActivities[hash] = activity

            topActivityRef = WeakReference(activity)
            activity.application.registerActivityLifecycleCallbacks(this)
        } catch (t: Throwable) {
            XMediatorLogger.warning(Category.ContextProvider) { registerFailureMessage(t) }
        }
    }

    private fun describeActivity(activity: Activity): String =
        "${activity.javaClass.name} hashCode: ${activity.hashCode()}"

    private fun registerWithMessage(activity: Activity): String {
        return "registerWith: ${activity::class.java.name} ${activity.hashCode()}"
    }

    private fun registerFailureMessage(t: Throwable): String {
        return "Failed to register activity lifecycle callbacks: ${t.message}"
    }

    private fun onCreatedMessage(activity: Activity): String {
        return "onActivityCreated: ${describeActivity(activity)}"
    }

    private fun onResumedMessage(activity: Activity): String {
        return "onActivityResumed: ${describeActivity(activity)}"
    }

    private fun onDestroyedMessage(activity: Activity): String {
        return "onActivityDestroyed: ${describeActivity(activity)}"
    }

    private fun activitiesEmptyMessage(): String {
        return "Activities is empty"
    }

    private fun topActivityMessage(activity: Activity): String {
        return "returned top activity: ${describeActivity(activity)}"
    }

    private fun validStrongTopMessage(activity: Activity): String {
        return "returned top activity (valid from strong): ${describeActivity(activity)}"
    }

    private fun fallbackTopMessage(activity: Activity): String {
        return "returned top activity (fallback from strong): ${describeActivity(activity)}"
    }

    private fun resumedTopActivityMessage(activity: Activity): String {
        return "returned top activity (resumed): ${describeActivity(activity)}"
    }

    private fun cleanupMessage(removed: Int): String {
        return "Cleaned up $removed invalid (strong) activity references"
    }

    /**
     * Drops every finishing or destroyed activity and remembers the first one dropped. Example:
     * the map holds A (finishing) and B (destroyed), and topActivityRef points to B. Both are
     * removed and candidate is A, but the weak top still yields B, so B is put back as the only
     * entry. findStrongTopActivity can then still return B through its last fallback.
     */
    private fun pruneStrongActivities() {
        if (!XMediatorToggles.isStrongActivitiesFromTopActivity) {
            // Do not retain strong refs when feature is disabled; release held refs
            topActivityRef = null
            strongActivities.clear()
            return
        }
        val iterator = strongActivities.entries.iterator()
        var removed = 0
        var candidate: Activity? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val activity = entry.value // always non-null by map value type
            val invalid = activity.isFinishing || activity.isDestroyed
            if (invalid) {
                if (candidate == null) {
                    candidate = activity
                }
                // Removing through the iterator is supported by ConcurrentHashMap and does not
                // disturb the loop.
                iterator.remove()
                removed++
            }
        }
        // If we have removed all strong references, keep at least one activity, preferring the top one
        if (strongActivities.isEmpty() && candidate != null) {
            // The replacement may itself be finishing or destroyed. This step only restores one
            // entry and does not check whether it is valid.
            val weakTop = topActivityRef?.get()
            val replacement = weakTop ?: candidate // candidate is always non-null in this branch
            strongActivities[replacement.hashCode()] = replacement
        }
        if (removed > 0) {
            XMediatorLogger.debug(Category.ContextProvider) { cleanupMessage(removed) }
        }
    }

    /**
     * Tries the last resumed activity if it is still alive, then any alive map entry, then any
     * entry at all even if finishing or destroyed. It returns null only when the explicit
     * reference fails and strongActivities is empty.
     */
    private fun findStrongTopActivity(): Activity? {
        val explicit = topActivityRef?.get()
        if (explicit != null && !explicit.isFinishing && !explicit.isDestroyed) {
            XMediatorLogger.debug(Category.ContextProvider) { resumedTopActivityMessage(explicit) }
            return explicit
        }
        // Explicit was null or invalid; find first valid in map
        val firstValid = strongActivities.values.firstOrNull { !it.isFinishing && !it.isDestroyed }
        if (firstValid != null) {
            XMediatorLogger.debug(Category.ContextProvider) { validStrongTopMessage(firstValid) }
            return firstValid
        }
        // Nothing valid; fall back to any retained activity
        val fallback = strongActivities.values.firstOrNull()
        if (fallback != null) {
            XMediatorLogger.debug(Category.ContextProvider) { fallbackTopMessage(fallback) }
            return fallback
        }
        return null
    }

    // The log texts of the lambdas above that take an activity, in their order in this file, under
    // the names the app's action runner calls them by (ScannerActionTask modes 10 to 17).
    @JvmStatic fun a(activity: Activity): String = onCreatedMessage(activity)
    @JvmStatic fun b(activity: Activity): String = onResumedMessage(activity)
    @JvmStatic fun c(activity: Activity): String = onDestroyedMessage(activity)
    @JvmStatic fun d(activity: Activity): String = topActivityMessage(activity)
    @JvmStatic fun e(activity: Activity): String = registerWithMessage(activity)
    @JvmStatic fun f(activity: Activity): String = resumedTopActivityMessage(activity)
    @JvmStatic fun g(activity: Activity): String = validStrongTopMessage(activity)
    /**
     * Like the helpers above it, this only builds a log text and reads nothing beyond the activity
     * passed in.
     */
    @JvmStatic fun h(activity: Activity): String = fallbackTopMessage(activity)
}
