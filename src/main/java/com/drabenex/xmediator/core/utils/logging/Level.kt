package com.drabenex.xmediator.core.utils.logging

/** Log levels, from the most detailed; NONE writes nothing. */
enum class Level { DEBUG, INFO, WARN, ERROR, NONE }
