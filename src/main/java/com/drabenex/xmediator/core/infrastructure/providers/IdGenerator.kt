package com.drabenex.xmediator.core.infrastructure.providers

import java.util.UUID

/** Makes the ids of ad lifecycles and events. */
interface IdGenerator {
    fun generateId(): String

    /** The id that stands for none. */
    fun zeroId(): String
}

/** The all-zero UUID. */
val ZeroUUID: UUID = UUID(0L, 0L)
