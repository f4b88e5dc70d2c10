package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper

/** The test and verbose flags an SDK start runs with; the developer settings may force test mode. */
data class InitSettingsFlags(val test: Boolean, val verbose: Boolean) {
    companion object {
        @JvmStatic
        fun from(initSettings: InitSettings): InitSettingsFlags =
            InitSettingsFlags(DeveloperSettingsHelper.overrideTestMode ?: initSettings.test, initSettings.verbose)
    }
}
