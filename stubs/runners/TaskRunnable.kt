// Stand-in for a relocated (shrinker-renamed) step of a serial executor: runs the task, then starts the
// next queued one of its app.ui2.SharedState queue (kind 17).
package runners

import app.ui2.SharedState

class TaskRunnable(private val kind: Int, private val queue: SharedState, private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } finally {
            queue.runNext()
        }
    }
}
