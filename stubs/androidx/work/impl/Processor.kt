// Stand-in for WorkManager's internal processor (the WorkManager version the app's code names is
// not reachable here): b(processor, id, needsReschedule) tells its listeners a work run ended.
package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

class Processor {
    val executionListeners = mutableListOf<(WorkGenerationalId, Boolean) -> Unit>()

    companion object {
        @JvmStatic
        fun b(processor: Processor, id: WorkGenerationalId, needsReschedule: Boolean) {
            processor.executionListeners.toList().forEach { it(id, needsReschedule) }
        }
    }
}
