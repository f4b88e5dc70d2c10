package com.drabenex.xmediator.core.infrastructure.dto

/** One event of an upload: the state it happened in ([batch]) and what happened ([event]). */
internal data class BatchEventItemDto(val batch: BatchEventDto, val event: EventKindDto)
