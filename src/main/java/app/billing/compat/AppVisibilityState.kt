package app.billing.compat

/** A completion callback that also takes the object it was completed with. */
interface AppVisibilityState {
    fun onComplete()

    fun accept(p0: Any?)
}
