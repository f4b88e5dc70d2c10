package continuation

/** A suspended call's continuation, resumed once with the call's result. */
typealias ResumableContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
