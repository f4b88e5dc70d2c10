package ads

/** Logged when a designed card is shared. */
class CardShare private constructor() : NativeAdCoreHolder("card_share", 0) {

    companion object {
        @JvmField
        val INSTANCE = CardShare()
        val instance: CardShare get() = INSTANCE
    }
}
