/*
 * Collects log strings inside a single actor coroutine, so callers on any coroutine can append and
 * drain them without locking. Appends arrive as LogMessage commands, while getPendingLogsAndClear
 * sends a FlushRequest and suspends until the actor answers it. Because commands are handled one
 * at a time in arrival order, a flush returns exactly the messages received before it.
 */
package com.drabenex.xmediator.core.domain.papertrail

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.Channel

internal class LogsBuffer(scope: CoroutineScope) {

    internal sealed class Command
    internal class LogMessage(val message: String) : Command()
    private class FlushRequest(val completable: CompletableDeferred<List<String>>) : Command()

    // Keeps the pending logs confined to one coroutine; a flush hands back a copy and clears them.
    internal val pendingLogsActor = scope.actor<Command>(capacity = Channel.RENDEZVOUS) {
        val pendingLogs = mutableListOf<String>()

        for (command in channel) {
            when (command) {
                is LogMessage -> pendingLogs.add(command.message)
                is FlushRequest -> {
                    // The copy is needed because the clear on the next line would otherwise empty
                    // the list the caller just received.
                    command.completable.complete(pendingLogs.toMutableList())
                    pendingLogs.clear()
                }
            }
        }
    }

    /**
     * With a rendezvous channel, send suspends until the actor takes the request, and await then
     * waits for the copied list.
     */
    suspend fun getPendingLogsAndClear(): List<String> {
        val completable = CompletableDeferred<List<String>>()
        pendingLogsActor.send(FlushRequest(completable))
        return completable.await()
    }

}
