// Stand-in for a relocated (shrinker-renamed) entry of a serial task queue: the task and its executor.
package tasks

import java.util.concurrent.Executor

class QueuedTask(@JvmField val runnable: Runnable, @JvmField val executor: Executor)
