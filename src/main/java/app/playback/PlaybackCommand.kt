package app.playback

/** A playback step queued for the player thread. */
fun interface PlaybackCommand {
    fun execute()
}
