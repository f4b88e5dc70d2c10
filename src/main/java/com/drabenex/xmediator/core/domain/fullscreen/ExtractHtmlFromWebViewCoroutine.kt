package com.drabenex.xmediator.core.domain.fullscreen

import android.webkit.WebView
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Extracts HTML content from a WebView and logs it together with the ad's metadata.
 *
 * The HTML is first read once the page has loaded (via evaluateJavascript);
 * if that returns null, a reflection-based extraction is used instead.
 *
 * The logged line includes metadata about the ad (type, mediation, network, ECPM, instance id).
 *
 * @param webView The WebView containing the creative content to extract
 */
internal suspend fun FullscreenCreativeDetector.extractHtmlFromWebView(webView: WebView) {
    try {
        // Reflection is tried only when waitForHtmlContent returns null; an empty string skips it
        // and is logged as empty.
        val htmlContent = waitForHtmlContent(webView) ?: run {
            XMediatorLogger.debug(FullscreenCreativeDetector.detectorTag) { logReflectionFallback() }
            extractHtml(webView)
        }

        if (!htmlContent.isNullOrEmpty()) {
            // Line breaks are removed so the whole creative is logged on a single line.
            val cleanHtml = htmlContent
                .replace("\n", "")
                .replace("\r", "")

            XMediatorLogger.info(FullscreenCreativeDetector.webViewTag) {
                describeCreative(cleanHtml)
            }
        } else {
            XMediatorLogger.info(FullscreenCreativeDetector.detectorTag) { logEmptyHtml() }
        }
    } catch (e: Exception) {
        // Failures are logged as a warning and not rethrown, so the caller carries on.
        XMediatorLogger.warning(FullscreenCreativeDetector.detectorTag) { describeExtractionFailure(e) }
    }
}

private fun FullscreenCreativeDetector.logReflectionFallback(): String =
    prefixLog("evaluateJavascript returned null, falling back to reflection")

private fun FullscreenCreativeDetector.logEmptyHtml(): String =
    prefixLog("HTML is empty")

private fun FullscreenCreativeDetector.describeExtractionFailure(e: Exception): String =
    prefixLog("Failed to extract HTML: $e")

/**
 * Output looks like "type:…|med:…|adnetwork:…|ecpm:…|iid:…|html:…", with the HTML always last.
 */
private fun FullscreenCreativeDetector.describeCreative(cleanHtml: String): String =
    buildString {
        append("type:")
        append(adInfo.adType.value)
        append("|med:")
        append(adInfo.mediation)
        append("|adnetwork:")
        append(adInfo.adNetwork)
        append("|ecpm:")
        append(adInfo.ecpm)
        append("|iid:")
        append(adInfo.instanceId)
        append("|html:")
        append(cleanHtml)
    }
