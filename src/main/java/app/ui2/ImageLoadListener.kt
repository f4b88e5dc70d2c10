package app.ui2

import android.graphics.drawable.Drawable
import app.util.timer.CancelableHandle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

/**
 * Ends an image load started with a timeout: the pending timeout is cancelled and onComplete hears
 * whether the image arrived. Glide still puts the image into its view. The kind tells the call
 * sites apart.
 */
class ImageLoadListener(
    private val timeoutRef: Ref.ObjectRef<*>,
    private val onComplete: Function1<Any?, Any?>,
    private val kind: Int,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        (timeoutRef.element as? CancelableHandle)?.cancel()
        onComplete(false)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        (timeoutRef.element as? CancelableHandle)?.cancel()
        onComplete(true)
        return false
    }
}
