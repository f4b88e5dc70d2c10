/*
 * Load callbacks: implementers must handle onLoaded and onFailedToLoad, whose result may be null;
 * onPrebiddingFinished has an empty default, so overriding it is optional.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults

interface LoadListener {
    fun onPrebiddingFinished(result: PrebiddingResults) {}
    fun onLoaded(loadResult: LoadResult)
    fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
}
