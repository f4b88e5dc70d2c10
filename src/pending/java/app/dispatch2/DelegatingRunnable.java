/*
 * Stores a receiver, two arguments and an int selector, so that any two-argument call can be
 * passed around as a plain Runnable and run later. The constructor only stores the values. run()
 * does all the work: it switches on type, casts the three stored objects to the types that case
 * expects, and makes exactly one call. Most cases forward to a static helper that takes the
 * receiver first. Cases 9 to 11 build a value through a shared builder step before forwarding it.
 */
package app.dispatch2;

import I7.N_2;

import android.content.Context;
import android.os.Handler;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import com.adapty.ui.internal.cache.SingleMediaHandler;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.onesignal.core.activities.PermissionsActivity;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;

import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import yads.bn1;
import yads.cl;
import yads.dt1;
import yads.en1;
import yads.eo1;
import yads.fl3;
import yads.fn1;
import yads.gj3;
import yads.jl3;
import yads.km1;
import yads.l00;
import yads.n51;
import yads.nx0;
import yads.pk0;
import yads.qk0;
import yads.va0;
import yads.wm1;
import yads.xt1;

public final class DelegatingRunnable implements Runnable {
    // Selects which target call run() makes.
    public final int type;
    /**
     * Receiver of the chosen call, or its first argument when the case calls a static helper. It
     * stays untyped until run() casts it.
     */
    public final Object target;
    /**
     * Second value of the call. Its required type depends on type.
     */
    public final Object arg1;
    /**
     * Third value of the call. In case 13 it is passed on without a cast.
     */
    public final Object arg2;

    @Override // java.lang.Runnable
    public final void run() {
        // Casts happen here, not in the constructor, so a mismatched object only fails with
        // ClassCastException when run() executes. Any type outside 0 to 28, negatives included,
        // lands in the default case.
        switch (this.type) {
            case 0:
                ((cl) this.target).b((nx0) this.arg1, (va0) this.arg2);
                return;
            case 1:
                dt1.a((dt1) this.target, (String) this.arg1, (Throwable) this.arg2);
                return;
            case 2:
                ((en1) this.target).a((fn1) this.arg1, (km1) this.arg2);
                return;
            case 3:
                eo1.a((eo1) this.target, (jl3) this.arg1, (fl3) this.arg2);
                return;
            case 4:
                ((gj3) this.target).b((nx0) this.arg1, (va0) this.arg2);
                return;
            case 5:
                ((pk0) this.target).a((qk0) this.arg1, (Exception) this.arg2);
                return;
            case 6:
                ((wm1) this.target).a((n51) this.arg1, (bn1) this.arg2);
                return;
            case 7:
                xt1.a((xt1) this.target, (Context) this.arg1, (l00) this.arg2);
                return;
            case 8:
                SessionManager.b((SessionManager) this.target, (Context) this.arg1, (PerfSession) this.arg2);
                return;
            case 9:
                // Cases 9, 10 and 11 share one shape: a fresh builder from I7.C_2.n(), then one
                // setter chosen by case (h, k or j), then d on the target with the
                // ApplicationProcessState.
                G7.f sender = (G7.f) this.target;
                // This throws NullPointerException on a null target before any builder is created.
                sender.getClass();
                I7.B_2 builder = I7.C_2.n();
                builder.h((I7.t_2) this.arg1);
                sender.d(builder, (ApplicationProcessState) this.arg2);
                return;
            case 10:
                G7.f sender2 = (G7.f) this.target;
                sender2.getClass();
                I7.B_2 builder2 = I7.C_2.n();
                builder2.k((N_2) this.arg1);
                sender2.d(builder2, (ApplicationProcessState) this.arg2);
                return;
            case 11:
                G7.f sender3 = (G7.f) this.target;
                sender3.getClass();
                I7.B_2 builder3 = I7.C_2.n();
                builder3.j((I7.z_2) this.arg1);
                sender3.d(builder3, (ApplicationProcessState) this.arg2);
                return;
            case 12:
                ((BiConsumer) this.target).accept((String) this.arg1, (L7.e_2) this.arg2);
                return;
            case 13:
                // arg2 goes through as a plain Object, so only the target and arg1 can fail a cast
                // here.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2) this.target, (String) this.arg1, this.arg2);
                return;
            case 14:
                io.appmetrica.analytics.idsync.impl.n.a((io.appmetrica.analytics.idsync.impl.D_2) this.target, (io.appmetrica.analytics.idsync.impl.n) this.arg1, (RequestConfig) this.arg2);
                return;
            case 15:
                BaseCompositeMeasurer.a((BaseCompositeMeasurer) this.target, (Handler) this.arg1, (Runnable) this.arg2);
                return;
            case 16:
                // Cases 16 and 19 pass their two Runnables in stored order. Swapping arg1 and arg2
                // at construction swaps their roles.
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.target, (Runnable) this.arg1, (Runnable) this.arg2);
                return;
            case 17:
                InternalImageProcessor.b((InternalImageProcessor) this.target, (ImageProcessor.Request) this.arg1, (CallbackToFutureAdapter.Completer) this.arg2);
                return;
            case 18:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.target, (SurfaceEdge) this.arg1, (Map.Entry) this.arg2);
                return;
            case 19:
                DualSurfaceProcessor.a((DualSurfaceProcessor) this.target, (Runnable) this.arg1, (Runnable) this.arg2);
                return;
            case 20:
                AudioSource.b((AudioSource) this.target, (Executor) this.arg1, (AudioSource.AudioSourceCallback) this.arg2);
                return;
            case 21:
                BufferedAudioStream.e((BufferedAudioStream) this.target, (AudioStream.AudioStreamCallback) this.arg1, (Executor) this.arg2);
                return;
            case 22:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.arg1, (DecoderReuseEvaluation) this.arg2);
                return;
            case 23:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.arg1, (Exception) this.arg2);
                return;
            case 24:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.arg1, (MediaLoadData) this.arg2);
                return;
            case 25:
                Processor.c((Processor) this.target, (w6.t_2) this.arg1, (WorkerWrapper) this.arg2);
                return;
            case 26:
                // Here the target is the SettableFuture, and WorkManagerImpl and WorkRequest
                // follow it as the other two arguments.
                WorkerUpdater.b((SettableFuture) this.target, (WorkManagerImpl) this.arg1, (WorkRequest) this.arg2);
                return;
            case 27:
                // Fields a and b of the stored entry become the first two arguments. arg1 is the
                // receiver here, not an argument.
                C4.b_2 entry = (C4.b_2) this.target;
                ((app.util.C_2) this.arg1).i(entry.a, entry.b, (b5.t_2) this.arg2);
                return;
            case 28:
                PermissionsActivity.a((PermissionsActivity) this.target, (String[]) this.arg1, (int[]) this.arg2);
                return;
            default:
                // Both Function1 values are passed in stored order.
                SingleMediaHandler.a((SingleMediaHandler) this.target, (Function1) this.arg1, (Function1) this.arg2);
                return;
        }
    }

    /**
     * The order is target, arg1, type, arg2. The selector sits between the two arguments, so a
     * call with the arguments out of order still compiles.
     */
    public DelegatingRunnable(Object target, Object arg1, int type, Object arg2) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
