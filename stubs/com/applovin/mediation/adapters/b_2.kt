// Shrinker-made name of an initialization listener, as the app's kind-switch classes name it: once
// Google Mobile Ads is initialized, the waiting adapter initialization resumes with success.
package com.applovin.mediation.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class b_2(
    private val kind: Int,
    private val owner: Any?,
    private val continuation: SafeContinuation<Either<Nothing, Unit>>,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) = continuation.resume(Unit.success())
}
