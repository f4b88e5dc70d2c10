/*
 * Runnable carrying a target object and a boolean that, when run, hands the boolean to one of
 * thirteen calls chosen by kind. Kinds 0 to 11 cast the target to a specific type and pass it with
 * the flag to that type's method or a static helper; other kinds treat the target as a
 * SessionListener and update its owner's player session. A target of the wrong type fails only
 * when run executes, with ClassCastException.
 */
package app.dispatch2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.AudioStreamImpl;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.applovin.impl.n4_2;
import com.inmobi.media.Wg;
import com.vungle.ads.internal.ui.VungleWebClient;

import io.appmetrica.analytics.impl.Tb_2;
import io.bidmachine.ads.networks.mraid.MraidBannerAd;
import io.bidmachine.util.Executable;
import io.bidmachine.util.IntentUtilsKt;

import common.Util2;
import core.PlayerSession;
import listeners.SessionListener;

import yads.cl;
import yads.qk3;

public final class BooleanTask implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 11, including negatives, reach the session
     * branch.
     */
    public final int kind;

    public final Object target;
    public final boolean enabled;

    public BooleanTask(Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        Object o = this.target;

        switch (kind) {
            case 0: {
                ((cl) o).a(enabled);
                return;
            }
            case 1: {
                qk3.b((ViewGroup) o, enabled);
                return;
            }
            case 2: {
                Camera2CameraControl.e((Camera2CameraControl) o, enabled);
                return;
            }
            case 3: {
                AudioStreamImpl.a((AudioStream.AudioStreamCallback) o, enabled);
                return;
            }
            case 4: {
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) o, enabled);
                return;
            }
            case 5: {
                n4_2.r((n4_2) o, enabled);
                return;
            }
            case 6: {
                VungleWebClient.b(enabled,(VungleWebClient) o);
                return;
            }
            case 7: {
                Tb_2.a((Tb_2) o, enabled);
                return;
            }
            case 8: {
                MraidBannerAd.a((MraidBannerAd) o, enabled);
                return;
            }
            case 9: {
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.e((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) o, enabled);
                return;
            }
            case 10: {
                IntentUtilsKt.a((Executable) o, enabled);
                return;
            }
            case 11: {
                Wg.a((Context) o, enabled);
                return;
            }
            default: {
                SessionListener holder = (SessionListener) o;

                // getClass throws NullPointerException here when the target is null, before any
                // session state is read.
                holder.getClass();

                int i = Util2.version;

                PlayerSession session = holder.owner.session;
                // The session is changed and notified only when the flag differs: with
                // session.enabled false, a run with true sets it and sends event 23, and a second
                // identical run does nothing.
                if (session.enabled != enabled) {
                    session.enabled = enabled;

                    LazyFlagCallback callback = new LazyFlagCallback(enabled, 3);

                    // Listeners are told through event code 23, with a LazyFlagCallback built from
                    // the new flag and kind 3.
                    session.listeners
                            .send(23, callback);
                }

                return;
            }
        }
    }

    /**
     * Fixes kind at 6, so run takes the branch that casts the target to this parameter's type and
     * passes the flag first.
     */
    public BooleanTask(boolean enabled, VungleWebClient target) {
        this.kind = 6;
        this.enabled = enabled;
        this.target = target;
    }


}
