package com.drabenex.xmediator.core.domain.initialization.entities

/** The test and verbose flags of the session's init parameters. */
internal fun debugSettingsOf(initParams: DebuggingSettings): DebuggingSettings = initParams
