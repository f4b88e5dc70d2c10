// Stand-in for a relocated (shrinker-renamed) pending SDK task: what it was waiting to run.
package task

class PendingTask(@JvmField val action: Runnable?)
