// Stand-in for WorkManager's internal work id (the WorkManager version that has it is not
// reachable here): a work request's id and its generation.
package androidx.work.impl.model

data class WorkGenerationalId(val workSpecId: String, val generation: Int)
