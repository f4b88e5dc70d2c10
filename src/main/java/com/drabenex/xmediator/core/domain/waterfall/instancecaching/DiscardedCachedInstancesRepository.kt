/*
 * Collects discarded cached instances in a thread-safe queue and hands them all out in one drain.
 * Callers push batches through add, which stores them no matter how the instance-caching toggle is
 * set. drainAll empties the queue only while that toggle is on, and it logs what it reports.
 * Instances queued while the toggle is off stay queued and come out on the first drain after it
 * turns on.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.cache
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

class DiscardedCachedInstancesRepository : DiscardedCachedInstancesRepositoryContract {
    /**
     * Unbounded FIFO shared by add and drainAll, so concurrent callers can add and drain without
     * extra locking.
     */
    private val discardedInstances = ConcurrentLinkedQueue<DiscardedCachedInstance>()

    override fun add(discardedInstances: List<DiscardedCachedInstance>) {
        // An empty batch is only logged at debug level and nothing is stored.
        if (discardedInstances.isEmpty()) {
            XMediatorLogger.debug(Category.cache) { getAddEmptyLogMessage() }
        } else {
            XMediatorLogger.info(Category.cache) { describeAdding(discardedInstances) }
            this.discardedInstances.addAll(discardedInstances)
        }
    }

    // Takes every stored instance out of the queue; null while instance caching is disabled.
    override fun drainAll(): List<DiscardedCachedInstance>? {
        if (XMediatorToggles.isInstanceCachingEnabled.not()) {
            return null
        }
        val list = ArrayList<DiscardedCachedInstance>()
        // Polls until the queue looks empty. Another thread can drain it between the check and the
        // call, so poll may still return null, and those nulls are skipped. Items added while the
        // loop runs may end up in this drain.
        while (discardedInstances.isNotEmpty()) {
            discardedInstances.poll()?.let { list.add(it) }
        }
        logDiscardedInstances(list)
        return list
    }

    private fun describeAdding(instances: List<DiscardedCachedInstance>): String =
        "Discarded cached instances repository - " +
                "Adding ${instances.size} discarded instances: ${instances.joinToString(transform = ::describeInstance)}"

    private fun describeReporting(instances: List<DiscardedCachedInstance>): String =
        "Discarded cached instances repository - " +
                "Reporting ${instances.size} discarded instances: ${instances.joinToString(transform = ::describeReportedInstance)}"

    private fun describeInstance(instance: DiscardedCachedInstance): CharSequence =
        "[id=${instance.id}, lossEcpm=${instance.lossEcpm}, notifyParams=${instance.notifyParams}]"

    /**
     * Uses the same format as describeInstance; only the log message around it differs.
     */
    private fun describeReportedInstance(instance: DiscardedCachedInstance): CharSequence =
        "[id=${instance.id}, lossEcpm=${instance.lossEcpm}, notifyParams=${instance.notifyParams}]"

    private fun logDiscardedInstances(discardedInstances: List<DiscardedCachedInstance>) {
        if (discardedInstances.isEmpty()) {
            XMediatorLogger.debug(Category.cache) { getReportEmptyLogMessage() }
        } else {
            XMediatorLogger.info(Category.cache) { describeReporting(discardedInstances) }
        }
    }

    private fun getAddEmptyLogMessage() = "Discarded cached instances repository - No discarded instances to add."

    private fun getReportEmptyLogMessage() =
        "Discarded cached instances repository - No discarded instances found."
}
