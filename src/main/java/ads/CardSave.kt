package ads

/** Logged when a designed card is saved. */
class CardSave private constructor() : NativeAdCoreHolder("card_save", 0) {

    companion object {
        @JvmField
        val INSTANCE = CardSave()
        val instance: CardSave get() = INSTANCE
    }
}
