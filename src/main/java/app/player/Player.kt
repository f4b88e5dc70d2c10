package app.player

/**
 * A media player's listener side: events go to every registered callback with the event time;
 * release drops them.
 */
open class Player {
    class Listeners {
        val callbacks = ArrayList<PlayerCallback>()

        fun release() {
            callbacks.clear()
        }
    }

    @JvmField
    val listeners = Listeners()

    fun eventTime(): Long = android.os.SystemClock.elapsedRealtime()

    fun notifyListeners(eventTime: Long, event: Int, callback: PlayerCallback) {
        listeners.callbacks.forEach { it.onEvent(eventTime, event) }
        callback.onEvent(eventTime, event)
    }
}
