package callbacks

import app.main.handlers.AppState

/**
 * Work posted to run a little later; index picks it: 2 (after a batch row's options sheet has
 * closed) lets ads load again, which the sheet held back while it was up.
 */
class IndexedRunnable(val index: Int) : Runnable {
    override fun run() {
        when (index) {
            else -> AppState.adLoadingFlag.set(false)
        }
    }
}
