package base

/**
 * The result screen's pending state, reset before a saved scan is opened from the batch list: a
 * default value to show and the state code (0 is a fresh open).
 */
object ResultHandler {
    @JvmField
    var defaultValue: Any? = null

    @JvmField
    var stateCode: Int = 0
}
