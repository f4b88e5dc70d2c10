package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure

/**
 * A log message built when it is logged. Kind 4 is the AppLovin network's "SDK initialized" line,
 * with the configuration the SDK reported; other kinds log the value they carry.
 */
class d_2(private val value: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = if (kind == 4) "AppLovin SDK initialized: $value" else value.toString()
}
