package com.drabenex.xmediator.mediation.levelplay

/**
 * Switches of the LevelPlay adapter: whether the integration test suite may be opened, and
 * whether it is launched at once (otherwise a flag asks for it on the next start).
 */
internal object LevelPlayToggles {
    @Volatile
    private var integrationTestSuiteEnabled = false

    @Volatile
    var shouldLaunchTestSuite = false

    fun setIntegrationTestSuiteEnabled(enabled: Boolean) {
        integrationTestSuiteEnabled = enabled
    }

    fun isIntegrationTestSuiteEnabled(): Boolean = integrationTestSuiteEnabled
}
