// Stand-in for a Tappx SDK internal under its shrinker name (the Tappx SDK is not served): a task
// whose completion flag `k` sets.
package com.tappx.bitmaps

class C1_2 {
    @JvmField
    var completed = false

    companion object {
        @JvmStatic
        fun k(task: C1_2, completed: Boolean) {
            task.completed = completed
        }
    }
}
