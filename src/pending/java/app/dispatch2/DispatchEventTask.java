/*
 * Runnable that stores a target, a string tag and two longs, and on run forwards tag, start and
 * end, in that order, to one of six calls picked by kind. Kinds 0 and 1 call b on the target cast
 * to cl or gj3; kinds 2 to 5 pass the target to static helpers of the media3 audio and video
 * renderer event dispatchers or of the same-named dispatchers in a second package. The target's
 * runtime type must match the chosen branch's cast, or run throws ClassCastException.
 */
package app.dispatch2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import yads.cl;
import yads.gj3;

public final class DispatchEventTask implements Runnable {
    public final int kind;

    /**
     * Typed only as Object and cast in each branch, so one class serves several unrelated
     * receivers.
     */
    public final Object target;
    public final String tag;
    public final long start;
    public final long end;

    public DispatchEventTask(Object target, String tag, long start, long end, int kind) {
        this.kind = kind;
        this.target = target;
        this.tag = tag;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                long start = this.start;
                long end = this.end;
                ((cl) target).b(tag, start, end);

                return;
            }
            case 1: {
                long start = this.start;
                long end = this.end;
                ((gj3) target).b(tag, start, end);

                return;
            }
            case 2: {
                long start = this.start;
                long end = this.end;
                AudioRendererEventListener.EventDispatcher.k(
                        (AudioRendererEventListener.EventDispatcher) target,
                        tag,
                        start,
                        end);

                return;
            }
            case 3: {
                long start = this.start;
                long end = this.end;
                VideoRendererEventListener.EventDispatcher.a(
                        (VideoRendererEventListener.EventDispatcher) target,
                        tag,
                        start,
                        end);

                return;
            }
            case 4: {
                long start = this.start;
                long end = this.end;
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.a(
                        (io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target,
                        tag,
                        start,
                        end);

                return;
            }
            // Reached for kind 5 and for any kind outside 0 to 4, including negatives.
            default: {
                long start = this.start;
                long end = this.end;
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.h(
                        (io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) target,
                        tag,
                        start,
                        end);

                return;
            }
        }
    }
}
