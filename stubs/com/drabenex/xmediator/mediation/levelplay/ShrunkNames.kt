// Shrinker-made names of the LevelPlay adapter, as the kind-switch classes name them: the log
// category facade, a log message and the SDK init listener.
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

object LoggerCategoryKt {
    /** The LevelPlay log category. */
    val a: Category get() = categoryTag

    fun a(companion: Category.Companion): Category = categoryTag
}

/** The log line of the adapters that LevelPlay is told to disable. */
internal class b_2(private val initParams: LevelPlayInitParams, private val kind: Int) : () -> String {
    override fun invoke(): String = "Disabling LevelPlay adapters: ${initParams.adaptersDisabled}"
}

internal class `LevelPlayInitializer$initializeSdk$2`(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val appKey: String,
) : LevelPlayInitListener {
    override fun onInitFailed(error: LevelPlayInitError) {
        XMediatorLogger.error(categoryTag) { "LevelPlay initialization failed: $error" }
        continuation.resume(AdapterLoadError.Initialization.error())
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        XMediatorLogger.info(categoryTag) { "LevelPlay initialized with app key $appKey" }
        continuation.resume(Unit.success())
    }
}
