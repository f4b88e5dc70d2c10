// Stand-in for an InMobi SDK internal under its shrinker name (not served): the task runner whose `a`
// is the step run when a named task failed; the stand-in records the failure.
package com.inmobi.media

import task.PendingTask

class Aa_2 {
    @JvmField
    val failures = LinkedHashMap<String, Throwable>()

    companion object {
        @JvmStatic
        fun a(runner: Aa_2, name: String, task: PendingTask, error: Throwable): Any {
            runner.failures[name] = error
            return Unit
        }
    }
}
