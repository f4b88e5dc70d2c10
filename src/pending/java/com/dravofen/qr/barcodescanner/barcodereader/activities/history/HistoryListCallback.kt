/*
 * Takes a freshly loaded list for one history tab and pushes it into the fragment's state and
 * adapters. Tab 0 treats the list as GenerateData, and any other tab treats it as ScanDataEntity.
 * After the items are set, the search either runs later through a Handler when filterMode is 0, or
 * runs at once on IO coroutines. Both branches then recompute favorites and the empty state.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import state.HistoryState
import android.os.Handler
import app.database.GenerateData
import app.database.ScanDataEntity
import kotlin.collections.J_2
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.main.handlers.AppState
import app.history.HistoryActionRunnable

class HistoryListCallback(
    private val `$this`: HistoryQrFragment,
    private val `$tab`: Int
) : Function1<List<*>, Unit> {
    override fun invoke(value: List<*>) {
        when (`$tab`) {
            0 -> {
                // An empty input is replaced by a new list. The cast is unchecked, so a
                // non-ArrayList input throws here.
                `$this`.generatedItems = (if (value.isNotEmpty()) value as ArrayList<GenerateData> else ArrayList())
                val fragment = `$this`
                fragment.generatedAdapter?.setItems(fragment.buildGeneratedItems(fragment.generatedItems))
                if (HistoryState.filterMode == 0) {
                    // When HistoryState.filterMode is 0, the follow-up is posted to the current thread's
                    // Looper after 150 ms instead of running the search now.
                    Handler().postDelayed(HistoryActionRunnable(`$this`, 2), 150L)
                } else {
                    // A null adapter skips the search.
                    fragment.generatedAdapter?.let { adapter ->
                        CoroutineScope(Dispatchers.IO).launch {
                            applyCreateSearch(adapter, fragment)
                        }
                    }
                }
                // Favorites are rebuilt after the generated list is replaced, so they reflect the
                // new data.
                val favs = fragment.collectFavorites()
                fragment.favoriteAdapter?.setItems(fragment.buildDisplayItems(favs))
                fragment.updateEmptyState(favs)
                // Only the generated tab refreshes the ad banner.
                fragment.updateAdBanner()
            }
            else -> {
                val fragment = `$this`
                // When non-empty, scanItems and allItems share one list instance. When empty, each
                // gets its own new list.
                fragment.scanItems = (if (value.isNotEmpty()) value as ArrayList<ScanDataEntity> else ArrayList())
                val items: ArrayList<ScanDataEntity> = (if (value.isNotEmpty()) value as ArrayList<ScanDataEntity> else ArrayList())
                fragment.allItems = items
                J_2.M(items)
                J_2.M(fragment.scanItems)
                fragment.scanAdapter?.updateItems(fragment.buildDisplayItems(fragment.scanItems))
                if (HistoryState.filterMode == 0) {
                    // The scan tab waits 100 ms and uses action code 1, while the generated tab
                    // waits 150 ms and uses code 2.
                    Handler().postDelayed(HistoryActionRunnable(`$this`, 1), 100L)
                } else {
                    fragment.scanAdapter?.let { adapter ->
                        CoroutineScope(Dispatchers.IO).launch {
                            applyScanSearch(adapter, fragment)
                        }
                    }
                    // The scan and all-items searches run in separate coroutines, so they can
                    // finish in either order.
                    fragment.allAdapter?.let { adapter ->
                        CoroutineScope(Dispatchers.IO).launch {
                            applyScanSearchAll(adapter, fragment)
                        }
                    }
                }
                val favs = fragment.collectFavorites()
                fragment.favoriteAdapter?.setItems(fragment.buildDisplayItems(favs))
                fragment.updateEmptyState(favs)
            }
        }
    }
}
