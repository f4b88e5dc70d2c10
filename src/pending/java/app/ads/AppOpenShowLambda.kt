/*
 * Shows the app-open ad when its context's checkAdShow allows it, passing the ad's own activity
 * and stored callbacks to showAd; otherwise it only prints and discards a message.
 */
package app.ads

import app.output.DebugOutput
import com.hm.admanagerx.checkAdShow
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.printIt

internal fun appOpenShowLambda(appOpenAd: com.hm.admanagerx.AppOpenAdX){
    "ON_START".printIt()
    if (appOpenAd.context.checkAdShow()) {
        appOpenAd.showAd(
            appOpenAd.currentActivity,
            onAdClose = appOpenAd.onAdClose,
            onAdShow = appOpenAd.onAdShow,
            onAdClicked = appOpenAd.onAdClicked,
            onAdImpression = appOpenAd.onAdImpression,
            onLoadingShowHide = appOpenAd.onLoadingShowHide,
            funBlock = appOpenAd.funBlock
        )
    } else {
        DebugOutput.consume("else".printIt())
    }
    // Runs after either branch, so isAppOpenAdShow(true) is called whether or not an ad was shown.
    appOpenAd.context.isAppOpenAdShow(true)
}
