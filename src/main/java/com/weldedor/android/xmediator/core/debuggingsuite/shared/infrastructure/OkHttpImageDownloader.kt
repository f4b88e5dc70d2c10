package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * An implementation of the [ImageDownloader] interface using OkHttp.
 * It downloads images from the network, decodes them into Bitmaps, and caches them in memory.
 * It supports shared downloads to avoid redundant network requests for the same image.
 */
internal class OkHttpImageDownloader(
    private val okHttpClient: OkHttpClient,
    private val cache: InMemoryImagesRepository,
    private val ioDispatcher: CoroutineContext = CoroutineDispatchers().ioDispatcher
) : ImageDownloader {

    // Scope to hold shared flows and avoid them being cancelled
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Entries are removed after a non-null bitmap has been cached or when the download fails, so a
     * URL whose download otherwise produced null keeps its shared flow, and later callers get that
     * replayed result.
     */
    private val pendingDownloads = ConcurrentHashMap<String, Flow<Bitmap?>>()

    override fun getImage(url: String): Flow<Bitmap?> {
        // 1. Check in-memory cache (fastest path)
        val cachedBitmap = cache.get(url)
        if (cachedBitmap != null) {
            // A cache hit never touches pendingDownloads.
            return flowOf(cachedBitmap)
        }

        // 2. Check if there is an ongoing network request for this URL.
        pendingDownloads[url]?.let { return it }

        // 3. Start a network request if no cache hit and no ongoing request.
        val newFlow = flow {
            val request = Request.Builder().url(url).build()
            val call = okHttpClient.newCall(request)
            val response = call.await()
            val bitmap = if (response.isSuccessful) {
                // The whole body is read into memory; decodeByteArray yields null for bytes it
                // cannot decode.
                response.body!!.bytes().let { responseBytes ->
                    BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.size)
                }
            } else {
                response.close()
                null
            }
            emit(bitmap)
        }.flowOn(ioDispatcher)

        // 4. Share the download flow so other observers can join the existing request
        // instead of starting a new one. Download errors yield null to avoid crashes.
        val flow = newFlow.catch { pendingDownloads.remove(url); emit(null) }
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1
            )

        // 5. Save the bitmap to cache and clear the active request.
        scope.launch {
            // Collected in the long-lived scope, so the bitmap is cached even if no caller ever
            // collects the returned flow.
            flow.take(1).collect { bitmap ->
                if (bitmap != null) {
                    cache.save(url, bitmap)
                    // Later requests are served from the cache, so drop the pending flow
                    pendingDownloads.remove(url)
                }
            }
        }

        // 6. Actually add the download flow to the pendingDownloads map.
        return pendingDownloads.putIfAbsent(url, flow) ?: flow
    }

    override fun getImageDrawable(url: String, context: Context): Flow<Drawable?> {
        return bitmapToDrawableFlow(getImage(url), context)
    }

    fun bitmapToDrawableFlow(bitmapFlow: Flow<Bitmap?>, context: Context): Flow<Drawable?> {
        return bitmapFlow.map { bitmap ->
            bitmap?.let {
                // Uses the context's resources so the drawable is scaled for that display's
                // density.
                BitmapDrawable(context.resources, it)
            }
        }
    }
}

private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {
        override fun onResponse(call: Call, response: Response) {
            // Non-2xx responses also arrive here; isSuccessful is checked by the caller.
            cont.resumeWith(Result.success(response))
        }

        override fun onFailure(call: Call, e: IOException) {
            if (cont.isCancelled) return
            cont.resumeWith(Result.failure(e))
        }
    })

    // Cancelling the coroutine also cancels the in-flight OkHttp call.
    cont.invokeOnCancellation {
        try {
            cancel()
        } catch (_: Throwable) {
            // Ignore cancellation exceptions, as the call is already being cancelled.
        }
    }
}
