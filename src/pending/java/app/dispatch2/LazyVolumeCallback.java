/*
 * Holds an int volume and a boolean flag for two uses. get builds a value from MediaView.f with
 * both fields regardless of kind. invoke pushes both to the listener it receives, either through
 * xn0.a for a pe2 or as a device-volume change on a PlayerListener.
 */
package app.dispatch2;

import io.bidmachine.nativead.view.MediaView;
import io.bidmachine.utils.lazy.LazyValue;

import app.media.ListenerEvent;
import app.player.PlayerListener;
import yads.of1;
import yads.pe2;
import yads.xn0;

/**
 * Обработчик с громкостью и флагом: ленивое значение MediaView и уведомление слушателей.
 */
public final class LazyVolumeCallback implements of1, LazyValue, ListenerEvent {

    public final int volume;
    public final boolean flag;
    public final int kind;

    public LazyVolumeCallback(int volume, boolean flag, int kind) {
        this.kind = kind;
        this.volume = volume;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        return MediaView.f(volume, flag);
    }

    @Override
    public final void invoke(Object volume) {
        // Only kind 0 takes the pe2 path. Every other kind casts the argument to PlayerListener
        // and passes the volume and flag fields.
        switch (kind) {
            case 0:
                final boolean flag = (boolean) this.flag;
                pe2 listener = (pe2) volume;
                xn0.a(this.volume, flag, listener);
                break;
            default:
                ((PlayerListener) volume).onDeviceVolumeChanged(this.volume, this.flag);
                break;
        }

    }

}
