// Stand-in for AppMetrica's function type (the analytics SDK is not rebuilt here).
package io.appmetrica.analytics.coreapi.internal.backport

fun interface FunctionWithThrowable<T, R> {
    @Throws(Throwable::class)
    fun apply(input: T): R
}
