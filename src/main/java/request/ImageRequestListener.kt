package request

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide's request listener in the form the app's listeners implement it: the loaded resource, or
 * the failure. Both return false to Glide, which still fills the target.
 */
interface ImageRequestListener : RequestListener<Any> {
    fun onResourceReady(resource: Any, model: Any, dataSource: DataSource)

    fun onLoadFailed(e: GlideException?, target: Target<*>)

    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResourceReady(resource, model, dataSource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
        onLoadFailed(e, target)
        return false
    }
}
