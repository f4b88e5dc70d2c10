/*
 * Plays a short beep and a vibration as feedback. refreshRingerMode runs at construction and after
 * media errors; it turns sound on only in normal ringer mode and builds the shared MediaPlayer
 * lazily. play then starts that player and vibrates. The synchronized methods guard player, which
 * close releases.
 */
package app.feedback

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.util.Log
import app.dispatch2.PlatformHelper
import com.dravofen.qr.barcodescanner.barcodereader.R
import java.io.Closeable
import java.io.IOException

/**
 * Sound and vibration feedback.
 */
class FeedbackPlayer(
    val activity: Activity,
) : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

    var player: MediaPlayer? = null
    var vibrateOn = true
    var soundOn = true

    init {
        refreshRingerMode()
    }

    @Synchronized
    override fun close() {
        player?.release()
        player = null
    }

    /**
     * If the raw resource cannot be loaded or prepared, the half-built player is released and null
     * is returned. This return exits createPlayer itself, not just apply.
     */
    fun createPlayer(): MediaPlayer? = MediaPlayer().apply {
        setAudioStreamType(AudioManager.STREAM_MUSIC)
        setOnCompletionListener(this@FeedbackPlayer)
        setOnErrorListener(this@FeedbackPlayer)
        try {
            activity.resources
                .openRawResourceFd(R.raw.beep_on_success)
                .use {
                    setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
            setVolume(BEEP_VOLUME, BEEP_VOLUME)
            prepare()
        } catch (e: IOException) {
            Log.w("a", e)
            release()
            return null
        }
    }

    @Synchronized
    fun play() {
        if (soundOn) {
            player?.start()
        }

        if (vibrateOn) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(PlatformHelper.createShortVibration())
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VIBRATE_DURATION)
            }
        }
    }

    @Synchronized
    fun refreshRingerMode() {
        val audioService =
            activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Vibrate mode and silent mode both count as silent, so in vibrate mode only the vibration
        // plays.
        val silent = audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL
        soundOn = !silent
        vibrateOn = true

        if (soundOn && player == null) {
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
            player = createPlayer()
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Rewinds after each beep so the next start plays from the beginning.
        mp.seekTo(0)
    }

    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // For any other error, the player is discarded and rebuilt through refreshRingerMode.
        // Returning true marks the error as handled.
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            mp.release()
            player = null
            refreshRingerMode()
        }
        return true
    }

    private companion object {
        private const val BEEP_VOLUME = 0.10f
        private const val VIBRATE_DURATION = 200L
    }
}
