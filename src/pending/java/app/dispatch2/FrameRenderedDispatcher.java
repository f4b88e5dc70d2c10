/*
 * MediaCodec frame-rendered listener that routes each render event to a receiver chosen by kind.
 * Kinds 0 and 1 pass the fk1 argument, the codec and both timestamps to an i53 or qj target.
 * Higher kinds give only the presentation time to a FrameRenderedCallback, either directly or
 * through its Handler depending on the platform level.
 */
package app.dispatch2;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

import app.codec.CodecAdapter;
import app.decoder.ContextHolder;
import app.media.Util2;
import app.video.FrameRenderedCallback;

import yads.fk1;
import yads.i53;
import yads.qj;

/**
 * OnFrameRenderedListener, передающий событие отрисовки кадра получателю в зависимости от kind.
 */
public final class FrameRenderedDispatcher implements MediaCodec.OnFrameRenderedListener {

    public final Object target;
    public final Object argument;
    public final int kind;

    public FrameRenderedDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (kind) {
            case 0:
                ((i53) target).a((fk1) argument, mediaCodec, presentationTimeUs, nanoTime);
                break;
            case 1:
                ((qj) target).a((fk1) argument, mediaCodec, presentationTimeUs, nanoTime);
                break;
            // Kind 2 casts target and calls getClass only to check that it is a non-null
            // CodecAdapter. The target is not used otherwise, and the callback is null-checked the
            // same way.
            case 2: {
                ((CodecAdapter) target).getClass();
                final FrameRenderedCallback callback = (FrameRenderedCallback) argument;
                callback.getClass();
                // До API 30 время кадра передаётся через Handler в начало очереди.
                if (Util2.SDK_INT < 30) {
                    final Handler handler = callback.handler;
                    // The 64-bit time is split into Message arg1 and arg2, with the high half
                    // taken by a 32-bit right shift and the low half by truncation, so no bits are
                    // lost. For example, 0x100000005 gives arg1 = 1 and arg2 = 5. The message what
                    // is 0.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    callback.handleFrameRendered(presentationTimeUs);
                }
                break;
            }
            // Any kind above 2 repeats the kind 2 logic, except that target is checked as a
            // ContextHolder instead of a CodecAdapter.
            default: {
                ((ContextHolder) target).getClass();
                FrameRenderedCallback callback = (FrameRenderedCallback) argument;
                callback.getClass();
                if (Util2.SDK_INT < 30) {
                    final Handler handler = callback.handler;
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    callback.handleFrameRendered(presentationTimeUs);
                }
            }
        }
    }
}
