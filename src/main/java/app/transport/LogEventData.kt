package app.transport

/**
 * One log event queued for upload: where it goes, its code, its body, when it happened (wall clock
 * and uptime), its metadata, and the product and experiment ids it carries.
 */
data class LogEventData(
    val transportName: String?,
    val code: Int?,
    val encodedPayload: EncodedPayload?,
    val eventMillis: Long?,
    val uptimeMillis: Long?,
    val autoMetadata: HashMap<String?, String?>?,
    val productId: Int?,
    val pseudonymousId: String?,
    val experimentIdsClear: ByteArray?,
    val experimentIdsEncrypted: ByteArray?,
)
