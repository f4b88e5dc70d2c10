package util

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Small helpers of the after-call screen's Java code. */
object Helpers {

    /** The log tag of an object: its class's simple name. */
    @JvmStatic
    fun describe(obj: Any): String = obj.javaClass.simpleName

    /** The first view with this id among the children of [root] (searched depth-first). */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.id == id) return child
        }
        for (i in 0 until root.childCount) {
            findChildViewById(id, root.getChildAt(i))?.let { return it }
        }
        return null
    }

    /** Starts [block] in [scope]; a null context or start (flags 1 and 2 of [defaults]) uses the default. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
