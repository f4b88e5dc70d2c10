// Stand-in for a shrinker-made listener under this package (no library serves the name): when the
// Audience Network SDK reports its start, the waiting initialization resumes with success, or with
// the initialization error when the SDK reports a failure (as the first commit's kind 8 does).
package androidx.media3.exoplayer.trackselection

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.facebook.ads.AudienceNetworkAds

class b_2(private val continuation: SafeContinuation<Any?>, private val kind: Int) : AudienceNetworkAds.InitListener {
    override fun onInitialized(result: AudienceNetworkAds.InitResult) =
        continuation.resume(if (result.isSuccess) success(Unit) else error(AdapterLoadError.Initialization))
}
