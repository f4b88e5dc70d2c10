/*
 * Batches log lines and posts them to a remote HTTP endpoint. log puts the text in a LogsBuffer,
 * then sends a tick on an unbuffered channel, and one consumer coroutine drains the buffer on each
 * tick and posts the lines as a single newline-joined plain-text body. Since the channel has no
 * buffer, log waits until the consumer is free, so lines queued during a post go out on the next
 * tick.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.papertrail.LogsBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

internal class PapertrailLogger(val host: String, val token: String, okHttpClient: OkHttpClient? = null) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val logQueue = LogsBuffer(scope)
    /**
     * Swallows exceptions; those thrown by sendLogs are caught inside the consumeEach loop.
     */
    private val handler = CoroutineExceptionHandler { _, _ -> }
    private val ticker = Channel<Unit>()
    private val api = Retrofit.Builder()
        .baseUrl(if (host.endsWith("/")) host else "$host/")
        .apply { okHttpClient?.let { client(okHttpClient) } }
        .build()
        .create(PapertrailApi::class.java)

    init {
        ticker.startPublishTicker()
    }

    // Each element received flushes the pending logs.
    private fun ReceiveChannel<Unit>.startPublishTicker() {
        scope.launch(handler) {
            // A tick whose lines an earlier tick already drained finds an empty list and posts
            // nothing.
            consumeEach {
                logQueue.getPendingLogsAndClear()
                    .takeIf { list -> list.isNotEmpty() }
                    ?.let { list ->
                        try {
                            sendLogs(list)
                        } catch (e: Exception) {
                            // Rethrown so cancelling the scope ends the loop; other failures drop
                            // that batch and the loop goes on.
                            if (e is CancellationException) throw e
                        }
                    }
            }
        }
    }

    private suspend fun sendLogs(logs: List<String>) {
        val message: RequestBody = logs.joinToString("\n")
            .toRequestBody("text/plain".toMediaType())
        // Strips the one trailing slash that baseUrl needed, so the path argument carries the bare
        // host.
        val host = if (host.endsWith("/")) host.substring(0, host.lastIndex) else host
        api.postLogs(host, token, message)
    }

    suspend fun log(message: String) {
        logQueue.pendingLogsActor.send(LogsBuffer.LogMessage(message))
        ticker.send(Unit)
    }

    companion object
}
