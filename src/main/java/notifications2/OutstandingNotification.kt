/*
 * Holds an Int id, a String id, full data, a Long timestamp, and an optional title and message.
 */
package notifications2

class OutstandingNotification(
    val androidId: Int,
    val id: String,
    val fullData: String,
    val createdAt: Long,
    val title: String?,
    val message: String?,
)
