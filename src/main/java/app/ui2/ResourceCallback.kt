/*
 * Passes the result of an image request on to a callback, after first cancelling any handle the
 * shared reference holds at that moment. Mode 0 passes the Bitmap on success or null on failure,
 * and any other mode passes true or false.
 */
package app.ui2

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import app.util.timer.CancelableHandle
import request.ImageRequestListener
import com.bumptech.glide.request.target.Target as GlideTarget
import kotlin.jvm.internal.Ref

/**
 * The reference is a mutable cell, so the handle can be assigned after this listener is built; it
 * is read only when the request ends.
 */
class ResourceCallback(@JvmField val ref: Ref.ObjectRef<CancelableHandle?>, @JvmField val callback: Function1<Any?, Unit>, @JvmField val mode: Int
) : ImageRequestListener {

    override fun onResourceReady(resource: Any, model: Any, dataSource: DataSource) {
        when (mode) {
            0 -> {
                // Mode 0 assumes the loaded resource is a Bitmap; any other type throws here
                // before the handle is cancelled.
                val bitmap = resource as Bitmap
                ref.element?.cancel()
                callback.invoke(bitmap)
            }

            else -> {
                ref.element?.cancel()
                // In this mode exceptions from the callback are swallowed, while in mode 0 they
                // propagate.
                runCatching { callback.invoke(true) }
            }
        }
    }

    override fun onLoadFailed(e: GlideException?, target: GlideTarget<*>) {
        when (mode) {
            0 -> {
                ref.element?.cancel()
                callback.invoke(null)
            }

            else -> {
                ref.element?.cancel()
                runCatching { callback.invoke(false) }
            }
        }
    }
}
