/*
 * Wraps another request body so its bytes are gzip-compressed as they are written out, keeping the
 * wrapped content type.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okio.BufferedSink
import okio.buffer
import okio.gzip
import okhttp3.MediaType
import okhttp3.RequestBody

internal class GzipRequestBody(
    private val delegate: RequestBody,
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    // The compressed size is unknown until the body has been written
    override fun contentLength(): Long = -1L

    override fun writeTo(sink: BufferedSink) {
        val gzipSink = sink.gzip().buffer()
        delegate.writeTo(gzipSink)
        // Closing finishes the gzip stream and writes its trailer.
        gzipSink.close()
    }
}
