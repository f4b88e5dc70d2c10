package annotations

/** Marks the overload of a listener method that is kept for callers of the older signature. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class OverloadMarker
