/*
 * Caches bitmaps by URL for the process's lifetime in a concurrent map. Saving a URL again
 * replaces its bitmap, and get returns null for a URL never saved.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

/** The images downloaded in this process, by URL. */
internal class InMemoryImagesRepository {
    private val images = ConcurrentHashMap<String, Bitmap>()

    fun get(url: String): Bitmap? = images[url]

    fun save(url: String, bitmap: Bitmap) {
        images[url] = bitmap
    }
}
