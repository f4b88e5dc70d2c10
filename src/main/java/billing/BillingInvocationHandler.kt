package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers the billing library's listener calls; purchase updates are only observed. */
class BillingInvocationHandler(val kind: Int) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        return when (method.name) {
            "toString" -> "BillingInvocationHandler($kind)"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.getOrNull(0)
            else -> null
        }
    }
}
