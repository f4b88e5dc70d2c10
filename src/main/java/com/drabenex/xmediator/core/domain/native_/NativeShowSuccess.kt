/*
 * Holds a load result plus whether this show is the first.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

data class NativeShowSuccess(
    val result: LoadResult2,
    val firstShow: Boolean
)
