package app.events

/** Told about a click on an ad's view; the event code says which (1 is a click). */
fun interface AdEventListener {
    fun onEvent(event: Int)
}
