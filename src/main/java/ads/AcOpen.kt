package ads

/** Logged when the scanner screen opens. */
class AcOpen private constructor() : NativeAdCoreHolder("ac_open", 0) {
    override fun toString(): String = "EventAcOpen"

    companion object {
        @JvmField
        val INSTANCE = AcOpen()
    }
}
