package com.drabenex.xmediator.core.domain.core

/**
 * The clock of the SDK; tests and classes that measure time get it injected.
 */
interface TimeProvider {
    fun currentTimeMillis(): Long
    fun now(): Long = currentTimeMillis()
    fun nowMillis(): Long = currentTimeMillis()
    val timeInMilliseconds: Long get() = currentTimeMillis()
    fun getCurrentTimestampInSeconds(): Long = currentTimeMillis() / 1000
    fun getDeviceUptime(): Long = android.os.SystemClock.uptimeMillis()
}

open class SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}

/** The services every part of the core shares; for now the system clock. */
open class CoreServices : SystemTimeProvider()

fun getCurrentTimestampInSeconds(): Long = System.currentTimeMillis() / 1000
