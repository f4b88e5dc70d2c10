package async

/** Something waiting for one result, resumed once with it. */
fun interface ResultContinuation {
    fun resumeWith(result: Any?)
}
