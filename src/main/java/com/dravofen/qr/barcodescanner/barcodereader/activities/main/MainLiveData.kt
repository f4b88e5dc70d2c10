package com.dravofen.qr.barcodescanner.barcodereader.activities.main

import androidx.lifecycle.MutableLiveData

/** Events the main screen hands to its tabs: a new value in refreshEvent reloads the history lists. */
object MainLiveData {
    @JvmField val refreshEvent = MutableLiveData<Boolean>()
}
