package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.loggerCategory

/**
 * Open the AppLovin Mediation Debugger interface.
 *
 * @param context The context from which the mediation debugger must be launched.
 */
fun openMediationDebugger(context: Context) {
    // Without an SDK instance nothing opens; the warning tells the caller to load an ad first so
    // the SDK gets initialized.
    var appLovinSdk = AppLovinSdk.getInstance(context)
    if (appLovinSdk != null) {
        appLovinSdk.showMediationDebugger()
    } else {
        XMediatorLogger.warning(Category.loggerCategory) {
            "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
        }
    }
}

/**
 * Open the Creative Debugger interface.
 *
 * @param context The context from which the creative debugger must be launched.
 */
fun openCreativeDebugger(context: Context) {
    var appLovinSdk = AppLovinSdk.getInstance(context)
    if (appLovinSdk != null) {
        // The creative debugger setting is switched on before every show call.
        appLovinSdk.settings.setCreativeDebuggerEnabled(true)
        appLovinSdk.showCreativeDebugger()
    } else {
        XMediatorLogger.warning(Category.loggerCategory) {
            "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
        }
    }
}
