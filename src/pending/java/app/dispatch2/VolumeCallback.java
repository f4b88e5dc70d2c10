/*
 * Delivers one stored float to a listener: mode 0 passes it with a pe2 receiver to ao0.a, and any
 * other mode calls onVolumeChanged on a PlayerListener.
 */
package app.dispatch2;

import events.ListenerEvent;
import player.PlayerListener;

import yads.ao0;
import yads.of1;
import yads.pe2;

public final class VolumeCallback implements of1, ListenerEvent {
    public final int mode;
    public final float volume;

    public VolumeCallback(float volume, int mode) {
        this.mode = mode;
        this.volume = volume;
    }

    @Override
    public void invoke(Object obj) {
        switch (mode) {
            case 0:
                ao0.a(volume, (pe2) obj);
                return;
            default:
                ((PlayerListener) obj).onVolumeChanged(volume);
                return;
        }
    }
}
