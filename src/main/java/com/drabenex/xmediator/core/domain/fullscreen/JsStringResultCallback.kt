/*
 * Turns the raw result of a WebView script evaluation into a plain string and resumes the waiting
 * coroutine with it, or with null.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONArray
import kotlin.coroutines.resume

internal class JsStringResultCallback(
    private val detector: FullscreenCreativeDetector,
    private val continuation: CancellableContinuation<String?>
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        val string = value?.takeIf { it.isNotEmpty() && it != "null" }?.let {
            try {
                // Bracket wrapping lets JSONArray unescape a JSON string literal; if parsing
                // fails, surrounding quotes are simply trimmed.
                JSONArray("[$it]").getString(0).takeIf { str -> str.isNotEmpty() }
            } catch (e: Exception) {
                val trimmed = it.trim('"')
                trimmed.takeIf { str -> str.isNotEmpty() && str != "null" }
            }
        }
        continuation.resume(string)
    }
}
