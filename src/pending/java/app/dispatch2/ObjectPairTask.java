/*
 * Runnable holding a target, an int index and an object payload that, on run, routes them to one
 * of seventeen calls chosen by kind. Most branches cast target and payload to the types their call
 * expects and pass them to a static helper or instance method, with index and payload in the order
 * that method takes. Kind 14 is handled inline: it walks a set of ColorCancelListener entries and
 * delivers a ListenerEvent to each one not yet released. Both constructors fill the same four
 * fields and differ only in whether index or payload comes first.
 */
package app.dispatch2;

import android.content.IntentSender;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.hm.admanagerx.AdsExtFunKt;
import com.hm.admanagerx.BannerAdsLoaderX;
import com.inmobi.media.a2_2;
import com.inmobi.media.gi;
import com.inmobi.media.la_2;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;
import com.ysocorp.ysonetwork.http.YNHttpClient;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import common.ColorCancelListener;
import common.ListenerEvent;

import yads.of1;
import yads.pk0;
import yads.qk0;
import yads.rf1;

public final class ObjectPairTask implements Runnable {
    public final int kind;

    /**
     * Cast per branch; a target whose type does not match the branch's cast makes run throw
     * ClassCastException.
     */
    public final Object target;
    public final int index;
    public final Object payload;

    public ObjectPairTask(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Payload goes before index, matching the argument order of pk0.a.
                qk0 payload = (qk0) this.payload;
                int index = this.index;

                ((pk0) target).a(payload, index);

                return;
            }
            case 1: {
                int index = this.index;
                of1 payload = (of1) this.payload;

                // Kinds 1, 5 and 10 all take a CopyOnWriteArraySet target; they differ in the
                // helper called and the payload type expected.
                rf1.a((CopyOnWriteArraySet) target, index, payload);

                return;
            }
            case 2: {
                String payload = (String) this.payload;
                int index = this.index;

                YNHttpClient.b(
                        (YNHttpClient) target,
                        payload,
                        index);

                return;
            }
            case 3: {
                // Kinds 3 and 4 share the target type but call c with a SynchronousResult or b
                // with a SendIntentException.
                ActivityResultContract.SynchronousResult payload =
                        (ActivityResultContract.SynchronousResult) this.payload;

                ComponentActivity$activityResultRegistry$1.c(
                        (ComponentActivity$activityResultRegistry$1) target,
                        index,
                        payload);

                return;
            }
            case 4: {
                IntentSender.SendIntentException payload =
                        (IntentSender.SendIntentException) this.payload;

                ComponentActivity$activityResultRegistry$1.b(
                        (ComponentActivity$activityResultRegistry$1) target,
                        index,
                        payload);

                return;
            }
            case 5: {
                ListenerSet.a(
                        (CopyOnWriteArraySet) target,
                        index,
                        (ListenerSet.Event) payload);
                return;
            }
            case 6: {
                DrmSessionEventListener payload = (DrmSessionEventListener) this.payload;
                int index = this.index;

                DrmSessionEventListener.EventDispatcher.c(
                        (DrmSessionEventListener.EventDispatcher) target,
                        payload,
                        index);

                return;
            }
            case 7: {
                int index = this.index;
                Object payload = this.payload;

                DeviceProfileWriter.a(
                        (DeviceProfileWriter) target,
                        index,
                        payload);

                return;
            }
            case 8: {
                Collection payload = (Collection) this.payload;
                int index = this.index;

                MaxAdPlacer.b(
                        (MaxAdPlacer) target,
                        index,
                        payload);

                return;
            }
            case 9: {
                int index = this.index;
                String payload = (String) this.payload;

                SdkProperties.d(
                        (InitializationListener) target,
                        index,
                        payload);

                return;
            }
            case 10: {
                io.bidmachine.media3.common.util.ListenerSet.a(
                        (CopyOnWriteArraySet) target,
                        index,
                        (io.bidmachine.media3.common.util.ListenerSet.Event) payload);

                return;
            }
            case 11: {
                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener payload =
                        (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener) this.payload;

                int index = this.index;

                io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f(
                        (io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) target,
                        payload,
                        index);

                return;
            }
            case 12: {
                View payload = (View) this.payload;
                int index = this.index;

                // Here the ViewGroup is the target with a View payload; kind 13 instead passes a
                // ViewGroup as the payload.
                AdsExtFunKt.b(
                        (ViewGroup) target,
                        payload,
                        index);

                return;
            }
            case 13: {
                ViewGroup payload = (ViewGroup) this.payload;
                int index = this.index;

                BannerAdsLoaderX.a(
                        (BannerAdsLoaderX) target,
                        payload,
                        index);

                return;
            }
            case 14: {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // by a subscriber during invoke do not change this pass.
                for (ColorCancelListener listener : (CopyOnWriteArraySet<ColorCancelListener>) target) {
                    // Example: with listener A released and B not, and index 5, only B gets flag
                    // 5, has dispatched set to true and sees the event invoked on its subscriber.
                    if (!listener.released) {
                        int index = this.index;

                        // -1 means no flag to record for this event
                        if (index != -1) {
                            listener.flags.add(index);
                        }

                        // Set before the event is invoked, so the listener reads as dispatched
                        // even if invoke throws.
                        listener.dispatched = true;

                        // The payload is cast inside the loop, so with an empty set or only
                        // released listeners it is never cast.
                        ListenerEvent invocation = (ListenerEvent) this.payload;

                        invocation.invoke(listener.subscriber);
                    }
                }

                return;
            }
            case 15: {
                gi payload = (gi) this.payload;
                int index = this.index;

                a2_2.a(
                        (a2_2) target,
                        payload,
                        index);

                return;
            }
            // Reached for kind 16 and any value outside 0 to 15, including negatives.
            default: {
                la_2 payload = (la_2) this.payload;
                int index = this.index;

                la_2.a(
                        (gi) target,
                        payload,
                        index);

                return;
            }
        }
    }

    /**
     * Takes payload before index; the task built is identical to one from the other constructor
     * with the same values.
     */
    public ObjectPairTask(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

}
