package com.drabenex.xmediator.core.api.entities

/** Why one waterfall instance gave no ad. */
sealed class InstanceError(val message: String) {
    object Skipped : InstanceError("skipped")
    object UnsupportedType : InstanceError("unsupported type")
    object Timeout : InstanceError("timeout")
    object InitTimeout : InstanceError("init timeout")
    object InvalidClassname : InstanceError("invalid classname")
    object InvalidConfiguration : InstanceError("invalid configuration")
    object ReinitializationUnsupported : InstanceError("reinitialization unsupported")
    class InitializationFailed(message: String = "initialization failed") : InstanceError(message)
    class LoadFailed(val adapterCode: Int? = null, message: String = "load failed") : InstanceError(message)
    class Unexpected(message: String) : InstanceError(message)
}
