package com.talnevia.elysiumsdk.velveno

import android.app.Activity
import com.talnevia.elysiumsdk.velveno.core.VelveNoEvent
import com.talnevia.elysiumsdk.velveno.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoAnalytics
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoPrecondition
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoRemoteFlags
import com.talnevia.elysiumsdk.velveno.core.port.VelveNoStorage
import com.talnevia.elysiumsdk.velveno.ui.VelveNoDialog

/**
 * Review gating: at a step of the app's flow, asks once for a rating before the flow goes on. The
 * prompt shows only when the app's precondition holds, it was never shown, and the remote flag is
 * on; otherwise the next step runs at once.
 */
object VelveNoManager {

    /** The adapters the app hands in. */
    class Config(
        val storage: VelveNoStorage,
        val remoteFlags: VelveNoRemoteFlags,
        val launcher: NativeReviewLauncher,
        val analytics: VelveNoAnalytics,
        val precondition: VelveNoPrecondition,
    )

    private var factory: (() -> Config)? = null
    private var config: Config? = null

    /** The app's adapters, made on the first prompt. */
    @JvmStatic
    fun init(factory: () -> Config) {
        this.factory = factory
        config = null
    }

    /** Shows the prompt if the gate allows it, else runs [next]; after the prompt [next] runs too. */
    @JvmStatic
    @JvmOverloads
    fun showOrProceed(activity: Activity, next: () -> Any?, triggersPremium: Boolean = false) {
        val config = config ?: factory?.invoke()?.also { config = it }
        if (config == null || activity.isFinishing || config.storage.isPromptShown || !config.precondition.isMet()) {
            next()
            return
        }
        if (!config.remoteFlags.isReviewPromptEnabled()) {
            config.analytics.track(VelveNoEvent.BlockedByRemoteConfig)
            next()
            return
        }
        config.storage.markPromptShown(System.currentTimeMillis())
        config.analytics.track(VelveNoEvent.PromptShown)
        VelveNoDialog(activity, config, next).show()
    }
}
