package com.talnevia.elysiumsdk

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener

/**
 * What the app hands to [IntegrationSDK.initTalneviaApi] for the integrations it sets up once the
 * remote config has arrived. [callback] receives the OneSignal push subscription id.
 */
class TalneviaIntegrationContext(
    val appContext: Context,
    val productId: String = "",
    val googleCloudProjectId: String = "",
    val timeoutSeconds: Float = 0f,
    val callback: ((Any?) -> Any)? = null,
    val autoConfirm: Boolean = false,
    val callbackListener: Any? = null,
    val onPushNotificationOpened: ((String?) -> Unit)? = null,
    val conversionListenerFactory: (() -> AppsFlyerConversionListener?)? = null,
    val runFirebaseSetup: Boolean = true,
    val singularDebug: Boolean = false,
    val appsFlyerDebug: Boolean = false,
    val datadogEnv: String = "prod",
    val datadogVariant: String = "",
    val datadogSessionSampleDefault: Float = 5f,
) {
    val context: Context get() = appContext

    val onOneSignalSubscriptionIdReady: ((String) -> Unit)?
        get() = callback?.let { cb -> { id: String -> cb(id); Unit } }
}
