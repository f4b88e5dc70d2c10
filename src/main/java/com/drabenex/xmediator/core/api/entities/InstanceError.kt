/*
 * Lists why one waterfall instance gave no ad; every case has a fixed message, and the classes
 * carry their detail in their own fields.
 */
package com.drabenex.xmediator.core.api.entities

/** Why one waterfall instance gave no ad. */
sealed class InstanceError(val message: String) {
    class Skipped(val reason: String) : InstanceError("skipped")
    object UnsupportedType : InstanceError("unsupported type")
    object Timeout : InstanceError("timeout")
    object InitTimeout : InstanceError("init timeout")
    object InvalidClassname : InstanceError("invalid classname")
    class InvalidConfiguration(val reason: String) : InstanceError("invalid configuration")
    object ReinitializationUnsupported : InstanceError("reinitialization unsupported")
    object InitializationFailed : InstanceError("initialization failed")
    /**
     * All fields may be null, and the message stays "load failed" whatever they hold.
     */
    class LoadFailed(val adapterCode: Int? = null, val errorName: String? = null, val reason: String? = null) : InstanceError("load failed")
    object Unexpected : InstanceError("unexpected")
}
