package app.player

import android.util.Log

/** Hears a player event; the kind tells the call sites apart (2: the player is released). */
open class PlayerCallback(private val kind: Int) {
    open fun onEvent(eventTime: Long, event: Int) {
        Log.d("Player", "event $event at $eventTime (kind $kind)")
    }
}
