/*
 * Waits 500 ms in the calling coroutine, then launches the app-open show step on the main
 * dispatcher.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.appOpenOnStartLambda(appOpenAd: com.hm.admanagerx.AppOpenAdX){
    delay(500)
    launch(Dispatchers.Main) {
        appOpenShowLambda(appOpenAd)
    }
}
