package com.drabenex.xmediator.core.infrastructure.dto

/** The backend's answer to a ping; a host that answers "pong" is alive. */
internal data class PingResponseDto(val status: String?)
