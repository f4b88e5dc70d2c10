/*
 * Acts as a single OkHttp interceptor that runs a changeable, priority-ordered set of other
 * interceptors. Registration and removal can happen while requests run. Each request uses a
 * snapshot taken when it starts, so changes only affect later requests.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import java.util.SortedSet
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object InterceptorRegistry : Interceptor {

    private val interceptors = ConcurrentSkipListSet<PrioritizedInterceptor>()

    fun addInterceptor(interceptor: Interceptor) {
        // Re-adding the same instance with the same priority compares equal to the existing entry,
        // so it is stored once.
        val priority = InterceptorPriority.priorityOf(interceptor::class)
        interceptors.add(PrioritizedInterceptor(priority, interceptor))
    }

    fun removeInterceptor(clazz: KClass<*>) {
        // Matches the exact runtime class only; subclasses of clazz are kept.
        interceptors.removeAll { it.matchesInterceptorClass(clazz) }
    }

    private fun PrioritizedInterceptor.matchesInterceptorClass(kClass: KClass<*>): Boolean {
        return this.interceptor::class == kClass
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Works on a snapshot of the registered interceptors, ordered by priority
        val interceptorChain = RealInterceptorChain(chain, interceptors.toSortedSet())
        return interceptorChain.proceed(chain.request())
    }

    // Runs the registered interceptors one by one, then hands the request to the outer chain.
    private class RealInterceptorChain(
        private val chain: Interceptor.Chain,
        private val sortedSet: SortedSet<PrioritizedInterceptor>
    ) : Interceptor.Chain by chain {

        private var index = -1
        private var currentRequest: Request = chain.request()

        override fun proceed(request: Request): Response {
            // Each call advances one step: index -1 becomes 0 for the first registered
            // interceptor, and once it passes the last one the request goes to the outer chain.
            index++

            if (index >= sortedSet.size) return chain.proceed(request)

            val nextInterceptor = sortedSet.elementAt(index).interceptor
            currentRequest = request
            return nextInterceptor.intercept(this)
        }

        override fun request(): Request = currentRequest
    }
}
