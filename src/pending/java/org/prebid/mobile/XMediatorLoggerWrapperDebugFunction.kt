package org.prebid.mobile

// Lazily builds the log message for a debug entry.
internal class XMediatorLoggerWrapperDebugFunction
internal constructor(
    private val wrapper: XMediatorLoggerWrapper,
    private val tag: String?,
    private val message: String?
) : Function0<Any?> {
    // Formatting runs only when invoke is called, not when this object is built.
    override fun invoke(): Any? {
        return XMediatorLoggerWrapper.formatMessage(wrapper, tag, message)
    }
}
