/*
 * Runs LevelPlay SDK initialization as a suspending call and records the app key once it succeeds.
 * initLevelPlay first asks IronSourceSdkInitChecker whether initialization may proceed. On success
 * it resolves the test-suite flag, writes consent and test-suite metadata and registers the
 * impression handler. It then suspends in wrapCallback while initializeSdk calls LevelPlay.init,
 * and the listener resumes it with either success or Initialization. Only after success are user
 * custom properties applied as a segment.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatten
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object LevelPlayInitializer {
    /**
     * Null until an init succeeds. It is set only from onInitSuccess, to the key sent in that
     * request.
     */
    var appKey: String? = null
        private set

    suspend fun initLevelPlay(
        initParams: LevelPlayInitParams,
        activityRef: WeakReference<Activity>,
        context: Context,
    ): Either<AdapterLoadError, Unit> {
        // map runs the block only when the check succeeds. The block itself returns an Either, so
        // flatten collapses the nested result, and a failed check is returned unchanged.
        return IronSourceSdkInitChecker
            .checkInit(this::class.java)
            .map {
                XMediatorLogger.info(levelPlayCategory) { "Initializing LevelPlay (verbose: ${initParams.verbose})" }

                // The test suite can also be forced through a flag persisted on the device
                val enableIntegrationTestSuite =
                    initParams.enableIntegrationTestSuite ||
                        context.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
                            .getBoolean("x3m_integration_test_suite_flag", false)

                LevelPlayToggles.setIntegrationTestSuiteEnabled(enableIntegrationTestSuite)
                val consent = initParams.consent
                LevelPlayConsentUtils.prepareConsent()

                // A null consent value sets no metadata, leaving the key unset rather than writing
                // "false".
                consent.doNotSell?.let { doNotSell ->
                    XMediatorLogger.debug(Category.levelPlay) { "Setting do_not_sell: $doNotSell" }
                    LevelPlay.setMetaData(
                        "do_not_sell",
                        if (doNotSell) "true" else "false",
                    )
                }

                consent.isChildDirected?.let { isChildDirected ->
                    XMediatorLogger.debug(Category.levelPlay) { "Setting is_child_directed: $isChildDirected" }
                    LevelPlay.setMetaData(
                        "is_child_directed",
                        if (isChildDirected) "true" else "false",
                    )
                }

                // Child-directed traffic also opts out of the device id
                consent.isChildDirected?.let { isChildDirected ->
                    XMediatorLogger.debug(Category.levelPlay) { "Setting is_deviceid_optout: $isChildDirected" }
                    LevelPlay.setMetaData(
                        "is_deviceid_optout",
                        if (isChildDirected) "true" else "false",
                    )
                }

                LevelPlayImpressionDataHandler.register()

                if (LevelPlayToggles.isIntegrationTestSuiteEnabled()) {
                    LevelPlay.validateIntegration(context)
                    LevelPlay.setMetaData("is_test_suite", "enable")
                }

                // All metadata above is set before this point, where LevelPlay.init is called. The
                // coroutine stays suspended until the listener resumes the continuation.
                wrapCallback(coroutineContext) { continuation ->
                    initializeSdk(initParams, activityRef, context, continuation)
                }.map {
                    // Runs only when initialization succeeded. A failure skips the segment and is
                    // returned as it is.
                    LevelPlaySegmentSetter.applySegment(initParams.userCustomProperties)
                }
            }.flatten()
    }

    private fun initializeSdk(
        initParams: LevelPlayInitParams,
        activityRef: WeakReference<Activity>,
        context: Context,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) {
        val appKey = initParams.appKey
        // The user id is added only when present. Otherwise the request carries just the app key.
        val initRequest =
            LevelPlayInitRequest.Builder(appKey)
                .apply { initParams.userId?.let { withUserId(it) } }
                .build()
        // Passes the activity if it has not been collected, and otherwise falls back to the given
        // context.
        LevelPlay.init(
            activityRef.get() ?: context,
            initRequest,
            object : LevelPlayInitListener {
                override fun onInitFailed(error: LevelPlayInitError) {
                    XMediatorLogger.error(Category.levelPlay) { "LevelPlay initialization failed: $error" }
                    // The LevelPlayInitError detail is only logged, so callers see just
                    // AdapterLoadError.Initialization.
                    continuation.resume(error(AdapterLoadError.Initialization))
                }

                override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                    // Stored before resuming, so the field is already set when initLevelPlay
                    // returns success.
                    this@LevelPlayInitializer.appKey = appKey
                    XMediatorLogger.info(Category.levelPlay) { "LevelPlay initialized" }
                    continuation.resume(success(Unit))
                }
            },
        )
    }
}
