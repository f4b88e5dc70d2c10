package app.ads

import ads.NativeAdCoreHolder

/** Counted app events; RATING_CLICK is a tap on the rating dialog's button. */
class CounterEvent private constructor(name: String) : NativeAdCoreHolder(name, 0) {
    override fun toString(): String = "Event$target"

    companion object {
        @JvmField
        val RATING_CLICK = CounterEvent("rating_click")
    }
}
