package app.ads

/** The listener told of ad-related user events (3: a result action ran); null when none is set. */
object AdEventHolder {
    fun interface Listener {
        fun onEvent(type: Int)
    }

    @JvmStatic
    var listener: Listener? = null
}
