package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * Detects duplicate log messages and provides context about previous duplicates.
 */
internal class LogMessageDeduplicator {
    
    private var lastMessage: MessageData? = null
    private var duplicateCount = 0
    
    /**
     * Processes a message and returns the duplication status.
     * 
     * @param category The log category
     * @param message The log message
     * @return LogMessageStatus indicating the duplication status
     */
    fun getStatus(category: Category, message: String): LogMessageStatus {
        val currentMessage = MessageData(category, message)
        // Data class equality: a duplicate needs the same category and the same text.
        val isDuplicate = currentMessage == lastMessage
        
        return when {
            // Only consecutive repeats count; lastMessage stays unchanged during a run.
            isDuplicate -> {
                duplicateCount++
                LogMessageStatus.Duplicate
            }
            else -> {
                // The counter is cleared so the next run of repeats starts from zero.
                val previousDuplicateCount = duplicateCount
                duplicateCount = 0
                
                val previousMessage = lastMessage
                lastMessage = currentMessage
                
                when {
                    // Example: A, A, A, B yields Unique, Duplicate, Duplicate, then
                    // AfterDuplicates(2, A).
                    previousDuplicateCount > 0 && previousMessage != null -> {
                        LogMessageStatus.AfterDuplicates(
                            duplicateCount = previousDuplicateCount,
                            previousMessage = previousMessage
                        )
                    }
                    else -> LogMessageStatus.Unique
                }
            }
        }
    }
    
    /**
     * Checks if a message is a duplicate of the last logged message.
     * 
     * @param category The log category
     * @param message The log message
     * @return true if this is a duplicate message
     */
    fun isDuplicate(category: Category, message: String): Boolean {
        // Shares lastMessage with getStatus but never updates duplicateCount.
        val currentMessage = MessageData(category, message)
        val isDuplicate = currentMessage == lastMessage
        
        if (!isDuplicate) {
            lastMessage = currentMessage
        }
        
        return isDuplicate
    }
    
    /**
     * Resets the deduplicator state.
     */
    fun reset() {
        lastMessage = null
        duplicateCount = 0
    }
    
    data class MessageData(
        val category: Category,
        val message: String
    )
}
