package ads

/** Logged when the business-card designs tab opens. */
class CardOpen private constructor() : NativeAdCoreHolder("card_open", 0) {

    companion object {
        @JvmField
        val INSTANCE = CardOpen()
        val instance: CardOpen get() = INSTANCE
    }
}
