// Stand-in for the ironSource ads SDK's init listener (not served; ad services are not rebuilt).
package com.unity3d.ironsourceads

import com.ironsource.mediationsdk.logger.IronSourceError

interface InitListener {
    fun onInitSuccess()

    fun onInitFailed(error: IronSourceError)
}
