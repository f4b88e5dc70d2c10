/*
 * Acts as a factory function whose result depends on kind. Kind 0 builds a two-layer in-memory
 * image cache. Any other kind returns the process-wide image loader and creates it on the first
 * call. The memory cache is chosen from flags read through CacheSizeCalculator. The loader is kept
 * in ImageLoaderHolder so that later calls reuse it. Callers receive Any and must cast the result
 * to CacheRefs or to the loader type themselves.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import appcontext.ContextHolder
import bounded.CacheValue
import buffers.BitmapBuffer
import dispatch.CoroutineDispatchers
import files.FileStore
import files.PathConstants
import fileutils.FileUtils
import graphics.ImageLoaderHolder
import graphics.ImageUtils
import loader.ImageLoaderBuilder
import lru.LruMemoryCache
import app.memory.CacheRefs
import app.memory.CacheSizeCalculator
import app.memory.MemoryCache
import app.memory.WeakMemoryCache
import paths.PathConverter
import scheduler.IoDispatcher
import unbounded.UnboundedMemoryCache

class ImageLoaderProvider(
    val context: ContextHolder,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val c = context.context
                val cacheSizeCalculator = CacheSizeCalculator(c as Context)
                val imageCache: WeakMemoryCache = if (cacheSizeCalculator.isDiskCacheEnabled) {
                    BitmapBuffer(8)
                } else {
                    LruMemoryCache(27)
                }
                // With bitmap reuse on and a positive computed size, the inner cache is wrapped in
                // a size-bounded CacheValue. In every other case it is wrapped in an
                // UnboundedMemoryCache.
                val wrappedImageCache: MemoryCache = if (cacheSizeCalculator.isBitmapReuseEnabled) {
                    val cacheSize = when {
                        (cacheSizeCalculator.cacheFraction > 0.0) -> {
                            val cfg = ImageUtils.defaultBitmapConfig
                            var mem = 256
                            try {
                                val am =
                                    ContextCompat.getSystemService(c, ActivityManager::class.java)!!
                                // Apps with a large heap use the larger memory class. If the
                                // service lookup throws, mem keeps its default of 256.
                                mem = if ((c.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                                    am.largeMemoryClass
                                } else {
                                    am.memoryClass
                                }
                            } catch (e: Exception) {
                            }
                            // The memory class is in megabytes. For example, a fraction of 0.25
                            // with 256 gives 0.25 × 256 × 1048576 = 67108864 bytes.
                            val expectedHeapSize = cacheSizeCalculator.cacheFraction * mem * 1024.0 * 1024.0
                            expectedHeapSize.toInt()
                        }
                        else -> {
                            0
                        }
                    }
                    val heapCacheSize = cacheSize

                    if (heapCacheSize > 0) {
                        CacheValue(cacheSize, imageCache)
                    } else {
                        UnboundedMemoryCache(imageCache)
                    }
                } else {
                    UnboundedMemoryCache(imageCache)
                }
                // Both the wrapper and the inner cache are returned, so callers can reach either
                // layer.
                return CacheRefs(
                    wrappedImageCache,
                    imageCache
                )
            }
            else -> {
                val c = context.context as Context
                // Locking on the holder means concurrent callers build at most one loader.
                synchronized(ImageLoaderHolder) {
                    var instance = ImageLoaderHolder.imageLoader
                    if (instance == null) {
                        val builder = ImageLoaderBuilder()
                        builder.fileSystem = FileStore.DEFAULT
                        // The disk cache is sized by a fraction of 0.02, with bounds of 10 MiB
                        // (10485760 bytes) and 250 MiB (262144000 bytes).
                        builder.sizeFraction = 0.02
                        builder.minSizeBytes = 10485760L
                        builder.maxSizeBytes = 262144000L
                        val defaultDispatcher = CoroutineDispatchers.DEFAULT
                        builder.dispatcher = IoDispatcher.INSTANCE
                        val cfg = ImageUtils.defaultBitmapConfig
                        builder.fileCache = run {
                            // A missing cache directory fails here with an IllegalStateException.
                            // The mkdirs call makes sure the directory exists before the
                            // image_cache path beneath it is used.
                            val cacheDir = checkNotNull(c.cacheDir) { "cacheDir == null" }
                            cacheDir.mkdirs()
                            val cachePath = FileUtils.resolve(cacheDir, "image_cache")
                            val separator = PathConstants.separator
                            PathConverter.toPath(cachePath)
                        }
                        instance = builder.build()
                        ImageLoaderHolder.imageLoader = instance
                    }
                    // Later calls skip the build and return the stored instance.
                    return instance
                }
            }
        }
    }

}
