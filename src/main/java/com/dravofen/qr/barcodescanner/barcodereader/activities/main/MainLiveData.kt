package com.dravofen.qr.barcodescanner.barcodereader.activities.main

import androidx.lifecycle.MutableLiveData

/**
 * Events the main screen hands to its tabs: a new value in refreshEvent reloads the history lists.
 * It starts with a value, so each history view created loads its lists once.
 */
object MainLiveData {
    @JvmField val refreshEvent = MutableLiveData(true)
}
