package state

import androidx.lifecycle.ViewModel

/** Ad timing shared by the tabs of the main screen (scoped to the activity). */
class SharedViewModel : ViewModel() {
    /** Set until the first native ad of the history tab is requested. */
    var showSplash = true
    var lastAdShownTime = 0L
    var lastBackPressTime = 0L
}
