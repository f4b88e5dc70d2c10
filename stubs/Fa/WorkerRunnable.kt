// Stand-in for a relocated (shrinker-renamed) worker body that app.adapter2.MultiRoleAdapter runs on a
// new thread with a code and two strings: it hands them to the adapter's logger.
package Fa

import app.adapter2.MultiRoleAdapter

class WorkerRunnable(
    private val owner: MultiRoleAdapter,
    private val code: Int,
    private val first: String?,
    private val second: String?,
) : Runnable {
    override fun run() {
        owner.logDebug("$code: $first $second")
    }
}
