/*
 * Value key for a telemetry event: two keys are equal only when type, message and kind all match,
 * which makes it usable in hash-based sets and maps.
 */
package app.telemetry.events

import com.datadog.android.telemetry.internal.TelemetryType

class TelemetryEventId(
    val type: TelemetryType,
    val message: String,
    val kind: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelemetryEventId) return false
        if (type != other.type) return false
        if (message != other.message) return false
        if (kind != other.kind) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual 31 multiplier, and a
     * null kind contributes 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (kind?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "${"TelemetryEventId(type=" + type.toString() + ", message=" + message + ", kind="}${kind}${")"}"
}
