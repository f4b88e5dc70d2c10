package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.util.timer.CancelableHandle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

/**
 * Receives the download URL of a notification's image: the offline timeout is dropped, the image
 * is loaded at the given size and handed to onBitmapReady (null when the load fails).
 */
class WaterfallResultMapper(
    private val context: Context,
    private val options: RequestOptions,
    private val size: Int,
    private val timeoutHandle: Ref.ObjectRef<CancelableHandle>,
    private val onBitmapReady: Function1<Any?, Any?>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        timeoutHandle.element?.cancel()
        Glide.with(context.applicationContext).asBitmap().load(p1).apply(options)
            .into(object : CustomTarget<Bitmap>(size, size) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onBitmapReady(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onBitmapReady(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
