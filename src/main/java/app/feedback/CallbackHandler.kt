/*
 * Sends each Handler message to one of three targets, chosen by the constructor used: a
 * QRCoverView redrawn on the main looper, a BufferEnqueuer whose codec is fed input buffers on a
 * given looper, or a PlatformServiceClient whose reply goes to its callback. The kind field picks
 * the branch in handleMessage, and target holds the matching object, so each constructor must set
 * both. Codec failures are stored in the enqueuer's error reference and are not thrown on the
 * handler thread.
 */
package app.feedback

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.codec.BufferEnqueuer
import app.codec.BufferEntry
import app.fensatix.FensaTix
import com.welsavel.qrdeductor.utils.QRCoverView
import com.facebook.internal.PlatformServiceClient
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class CallbackHandler : Handler {
    private val kind: Int
    private val target: Any

    constructor(owner: QRCoverView) : super(Looper.getMainLooper()) {
        kind = 0
        // The view is held weakly, so pending messages do not keep it alive. Once the reference is
        // cleared, a redraw message does nothing.
        target = WeakReference(owner)
    }

    constructor(codec: BufferEnqueuer, looper: Looper) : super(looper) {
        kind = 1
        target = codec
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this object
     * must be built on a thread that has one.
     */
    constructor(client: PlatformServiceClient) : super() {
        kind = 2
        target = client
    }

    override fun handleMessage(msg: Message) {
        if (kind == 0) {
            if (-1 == msg.what) {
                val view = (target as WeakReference<*>).get() as QRCoverView?
                view?.invalidate()
            }
            return
        }
        if (kind == 1) {
            val enqueuer = target as BufferEnqueuer
            var entry: BufferEntry? = null
            when (msg.what) {
                0 -> {
                    entry = msg.obj as BufferEntry
                    val index = entry.index
                    val size = entry.size
                    val time = entry.presentationTimeUs
                    val flags = entry.flags
                    try {
                        enqueuer.codec.queueInputBuffer(index, 0, size, time, flags)
                    } catch (e: RuntimeException) {
                        setErrorOnce(enqueuer.error, e)
                    }
                }
                1 -> {
                    entry = msg.obj as BufferEntry
                    val index = entry.index
                    val info = entry.cryptoInfo
                    val time = entry.presentationTimeUs
                    val flags = entry.flags
                    try {
                        // The shared LOCK serializes secure queueing across all handlers.
                        synchronized(BufferEnqueuer.LOCK) {
                            enqueuer.codec.queueSecureInputBuffer(index, 0, info, time, flags)
                        }
                    } catch (e: RuntimeException) {
                        setErrorOnce(enqueuer.error, e)
                    }
                }
                2 -> enqueuer.signaller.open()
                else -> setErrorOnce(
                    enqueuer.error,
                    IllegalStateException(msg.what.toString()),
                )
            }
            // Entries from codes 0 and 1 go back to the shared pool even when queueing threw, so
            // later messages can reuse them. Code 2 and unknown codes carry no entry.
            if (entry != null) {
                synchronized(BufferEnqueuer.POOL) {
                    BufferEnqueuer.POOL.add(entry)
                }
            }
            return
        }
        if (FensaTix.isReported(this)) {
            return
        }
        try {
            if (FensaTix.isReported(this)) {
                return
            }
            try {
                val service = target as PlatformServiceClient
                if (msg.what == service.replyMessage) {
                    val result = msg.data
                    // A non-null error type marks a failed reply, and the callback then gets null
                    // instead of the bundle.
                    if (result.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        service.callback(null)
                    } else {
                        service.callback(result)
                    }
                    try {
                        // Any matching reply ends the binding. The IllegalArgumentException raised
                        // when the connection is not registered is ignored.
                        service.context.unbindService(service)
                    } catch (e: IllegalArgumentException) {
                    }
                }
            } catch (th: Throwable) {
                FensaTix.report(this, th)
            }
        } catch (th: Throwable) {
            FensaTix.report(this, th)
        }
    }

    /** Stores [e] only if no error has been recorded yet. */
    private fun setErrorOnce(ref: AtomicReference<in RuntimeException>, e: RuntimeException) {
        // Repeats until e is stored into an empty reference or another error is already present.
        // The first recorded error is kept and later ones are dropped.
        while (!ref.compareAndSet(null, e) && ref.get() == null) {
        }
    }
}
