package ads

/** Logged when the permission screen ends with both the camera and location granted. */
class AllRequiredAcGranted private constructor() : NativeAdCoreHolder("all_required_ac_granted", 0) {
    override fun toString(): String = "EventAllRequiredAcGranted"

    companion object {
        @JvmField
        val instance = AllRequiredAcGranted()
    }
}
