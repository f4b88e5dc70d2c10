/*
 * An ImageView that loads a bitmap from a URL with the shared image downloader, collecting the
 * downloader's flow on an IO scope and setting each result on the main thread. A new URL, a call
 * to onViewRecycled or detaching from the window cancels the job in progress, so a stale download
 * cannot overwrite a later image. A null result shows a placeholder drawable instead.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {
    private var imageJob: Job? = null
    private val imageDownloader: ImageDownloader = CappingDependencies.imageDownloader.value
    private val scope =
        CoroutineScope(CoroutineDispatchers().io)

    init {
        addOnAttachStateChangeListener(
            object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    cancelPendingJobs()
                }
            },
        )
    }

    private fun cancelPendingJobs() {
        imageJob?.cancel()
        imageJob = null
    }

    fun onViewRecycled() {
        imageJob?.cancel()
        imageJob = null
    }

    fun setImageUrl(url: String) {
        imageJob?.cancel()
        imageJob = null
        // The old picture is cleared at once so that a reused view does not show the previous
        // image while the new one loads.
        setImageDrawable(null)
        imageJob = scope.launch {
            // Each value the flow emits replaces what the view currently shows.
            imageDownloader.getImage(url).collect {
                withContext(Dispatchers.Main) {
                    if (it != null) {
                        setImageBitmap(it)
                    } else {
                        setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
                    }
                }
            }
        }
    }
}

/** Shows the logo that the SDK's backend serves for the network of that name. */
fun RemoteImageView.setNetworkImageUrlByName(name: String) {
    // Trailing slashes are trimmed so the path has a single separator; for example, a base ending
    // in '/' and the name "Foo" give <base>/images/networks/foo.png.
    setImageUrl("${XMediatorSdk.baseUrl.trimEnd('/')}/images/networks/${name.lowercase()}.png")
}
