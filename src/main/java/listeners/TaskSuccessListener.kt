package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * A task success listener that hands the result to a function. The kind only tells the call
 * sites apart.
 */
class TaskSuccessListener(private val block: (Any?) -> Any?, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        block(result)
    }
}
