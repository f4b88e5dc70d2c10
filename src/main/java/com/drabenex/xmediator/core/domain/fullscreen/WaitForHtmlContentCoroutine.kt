/*
 * Polls the WebView's load progress every 100 ms for up to 5000 ms, then returns its outer HTML
 * even if loading never reached 100.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.webkit.WebView
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FullscreenCreativeDetector.waitForHtmlContent(webView: WebView): String? =
    withContext(dispatchers.ioCoroutineDispatcher) {
        var count = 0L
        val maxCount = 5000L
        val delayTime = 100L
        // Wait until the page has finished loading, up to maxCount milliseconds.
        while (withContext(dispatchers.main) { webView.progress } < 100 && count < maxCount) {
            delay(delayTime)
            count += delayTime
        }
        fetchOuterHtml(webView)
    }
