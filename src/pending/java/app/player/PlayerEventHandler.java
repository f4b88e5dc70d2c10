/*
 * Listener for playback events that implements both the plain and the flag-carrying callback forms
 * and stores an int kind.
 */
package app.player;

import app.event.EventFlags;
import app.event.ListenerBatchEvent;
import app.event.ListenerEvent;

import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlayerEventHandler implements ListenerBatchEvent<PlaybackEvent>, ListenerEvent<PlaybackEvent> {

    public final int kind;

    public PlayerEventHandler(int kind) { this.kind = kind; }

    /**
     * Neither the snapshot nor the exception is stored; this form differs from the other only in
     * fixing kind at 16.
     */
    public PlayerEventHandler(PlaybackSnapshot snapshot, ExoPlaybackException exception) { this.kind = 16; }

    @Override
    public void invokeWithFlags(PlaybackEvent event, EventFlags flags) {
    }

    // No kind does anything with the listener.
    @Override
    public void invoke(PlaybackEvent event) {
    }
}
