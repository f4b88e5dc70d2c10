/*
 * Produces random IDs as shortened UUIDs through the short extension, and a fixed zero ID from
 * ZeroUUID's string form.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.utils.short
import java.util.UUID

class RandomIdGenerator : IdGenerator {
    override fun generateId(): String = UUID.randomUUID().short()

    override fun zeroId(): String = ZeroUUID.toString()
}
