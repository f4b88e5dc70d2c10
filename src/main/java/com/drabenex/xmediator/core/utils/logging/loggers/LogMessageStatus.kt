/*
 * Outcomes of duplicate checking: new, repeated, or new after repeats, carrying the repeat count
 * and repeated message.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

internal sealed class LogMessageStatus {
    object Unique : LogMessageStatus()
    object Duplicate : LogMessageStatus()
    data class AfterDuplicates(val duplicateCount: Int, val previousMessage: LogMessageDeduplicator.MessageData) :
        LogMessageStatus()
}
