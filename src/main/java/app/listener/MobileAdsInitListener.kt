package app.listener

import app.ads.mobileAdsInitStatusLambda
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands the ads SDK's initialization answer on, on the main thread, to the status step that marks the ads ready. */
internal class MobileAdsInitListener(private val onInitialized: (() -> Unit)?) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        CoroutineScope(Dispatchers.Main).launch { mobileAdsInitStatusLambda(status, onInitialized) }
    }
}
