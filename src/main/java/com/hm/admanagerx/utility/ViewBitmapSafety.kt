/*
 * Walks a view tree and swaps any bitmap-backed image, background or foreground drawable whose
 * bitmap allocation exceeds maxBytes (default 40 MiB) for a copy halved in size until it fits. The
 * public sanitize call recurses through children before handling the view itself. Each replace
 * helper asks scaleDrawable for a replacement, and a null answer means the view is left untouched.
 * LayerDrawables are searched layer by layer. ensureOversizedBitmapSanitizer runs one pass at
 * once, then repeats it on the view's next 8 pre-draw passes through a listener stored per view in
 * a weak map, so drawables assigned shortly after setup are also caught.
 */
package com.hm.admanagerx.utility

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.ImageView
import java.util.WeakHashMap

/**
 * Children are handled before the view itself, so a deep hierarchy costs one full traversal per
 * call.
 */
fun View.sanitizeOversizedBitmapDrawables(maxBytes: Int = 40 * 1024 * 1024) {
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.sanitizeOversizedBitmapDrawables(maxBytes)
        }
    }

    if (this is ImageView) {
        replaceImageDrawable(this, maxBytes)
    }

    replaceBackground(this, maxBytes)
    replaceForeground(this, maxBytes)
}

private fun replaceImageDrawable(view: ImageView, maxBytes: Int) {
    val drawable = view.drawable ?: return
    val res = view.resources

    // A null result means there was nothing to shrink or scaling failed, and in both cases the
    // current drawable stays in place.
    val replacement = scaleDrawable(drawable, res, maxBytes) ?: return
    try {
        view.setImageDrawable(replacement)
    } catch (ex: Exception) {
        Log.w("ViewBitmapSafety", "Could not replace ImageView drawable: ${ex.message}")
    }
}

private fun replaceBackground(view: View, maxBytes: Int) {
    val drawable = view.background ?: return
    val res = view.resources

    val replacement = scaleDrawable(drawable, res, maxBytes) ?: return

    try {
        view.background = replacement
    } catch (ex: Exception) {
        Log.w("ViewBitmapSafety", "Could not replace background: ${ex.message}")
    }
}

private fun replaceForeground(view: View, maxBytes: Int) {
    val drawable = view.foreground ?: return
    val res = view.resources

    val replacement = scaleDrawable(drawable, res, maxBytes) ?: return

    try {
        view.foreground = replacement
    } catch (ex: Exception) {
        Log.w("ViewBitmapSafety", "Could not replace foreground: ${ex.message}")
    }
}

/** Scale a Drawable (or LayerDrawable) if backing bitmap allocate byte count > maxBytes */

private fun scaleDrawable(drawable: Drawable, res: Resources, maxBytes: Int): Drawable? {
    when (drawable) {
        is BitmapDrawable -> {
            val bmp = drawable.bitmap ?: return null
            if (bmp.isRecycled) return null
            val allocBytes = if (!bmp.isRecycled) bmp.allocationByteCount else 0

            // At or below the limit there is no replacement, which keeps repeated passes from
            // rescaling bitmaps that already fit.
            if (allocBytes <= maxBytes) return null

            val scaled = try {
                BitmapDrawable(res, scaleBitmap(bmp, maxBytes))
            } catch (oom: OutOfMemoryError) {
                Log.e("ViewBitmapSafety", "OOM scaling bitmap", oom)
                return null
            } catch (e: Exception) {
                Log.e("ViewBitmapSafety", "Failed to scale bitmap", e)
                return null
            }

            return scaled
        }

        is LayerDrawable -> {
            // mutate() keeps setDrawable changes from spreading to other drawables that share this
            // one's constant state.
            val ld = drawable.mutate() as LayerDrawable
            var replacedAny = false
            for (i in 0 until ld.numberOfLayers) {
                val layerDrawable = ld.getDrawable(i) ?: continue
                val replacement = scaleDrawable(layerDrawable, res, maxBytes)
                if (replacement != null) {
                    ld.setDrawable(i, replacement)
                    replacedAny = true
                }
            }
            // The same mutated instance is returned so the caller re-sets it on the view and the
            // view picks up the changed layers.
            return if (replacedAny) ld else null
        }

        else -> return null
    }
}

/** Scale bitmap down repeatedly until allocationByteCount <= maxBytes. */
private fun scaleBitmap(src: Bitmap, maxBytes: Int): Bitmap {
    var current = src
    var iterations = 0

    val maxAlloc = { b: Bitmap -> if (b.isRecycled) 0 else b.allocationByteCount }

    // The 16-iteration cap bounds the work even if the allocation never drops under maxBytes.
    while (maxAlloc(current) > maxBytes && iterations < 16) {
        val newW = (current.width * 0.5f).toInt().coerceAtLeast(1)
        val newH = (current.height * 0.5f).toInt().coerceAtLeast(1)

        // This is true only once both sides are already 1, where halving can no longer shrink
        // anything.
        if (newW >= current.width && newH >= current.height) break

        val scaled = Bitmap.createScaledBitmap(current, newW, newH, true)
        current = scaled
        iterations++
    }
    return current
}

/**
 * Weak keys let detached views be collected while still giving at most one tracked listener per
 * view.
 */
private val listenersByView = WeakHashMap<View, OnPreDrawListener>()

/**
 * The listener is set after construction because the lambda that removes itself needs a reference
 * to its own listener object.
 */
private class PreDrawState(var remaining: Int) {
    lateinit var listener: OnPreDrawListener
}

private fun preDrawCheck(view: View, maxBytes: Int, state: PreDrawState): Boolean {
    view.sanitizeOversizedBitmapDrawables(maxBytes)
    state.remaining--

    if (state.remaining <= 0) {
        val obs = view.viewTreeObserver
        obs.removeOnPreDrawListener(state.listener)
        listenersByView.remove(view)
    }
    // Returning true lets the frame draw normally, since the check never cancels drawing.
    return true
}

fun View.ensureOversizedBitmapSanitizer(
    maxBytes: Int = 40 * 1024 * 1024,
) {
    sanitizeOversizedBitmapDrawables(maxBytes)

    // Removes any earlier listener for this view so repeated calls restart the countdown instead
    // of adding more listeners.
    val old = listenersByView[this]
    if (old != null) {
        viewTreeObserver.removeOnPreDrawListener(old)
    }

    val state = PreDrawState(remaining = 8)
    val listener = OnPreDrawListener {
        preDrawCheck(this, maxBytes, state)
    }
    state.listener = listener

    listenersByView[this] = listener
    viewTreeObserver.addOnPreDrawListener(listener)
}
