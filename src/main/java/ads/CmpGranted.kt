package ads

/** Logged once the consent form has granted every purpose the ads need. */
class CmpGranted private constructor() : NativeAdCoreHolder("cmp_granted", 0) {
    override fun toString(): String = "EventCmpGranted"

    companion object {
        @JvmField
        val INSTANCE = CmpGranted()
    }
}
