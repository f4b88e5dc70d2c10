package com.dravofen.qr.barcodescanner.barcodereader.activities.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the user is premium, for the whole app. BaseActivity writes the billing state into
 * stateFlow; screens observe purchaseLiveData (also read as purchaseState), which follows it.
 */
object PurchaseStore {
    @JvmField
    val stateFlow = MutableStateFlow(false)

    private val liveData = MutableLiveData<Boolean>()

    @JvmStatic
    val purchaseLiveData: LiveData<Boolean>
        get() = liveData

    @JvmStatic
    val purchaseState: LiveData<Boolean>
        get() = liveData

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            stateFlow.collect { liveData.value = it }
        }
    }

    @JvmStatic
    fun notifyPurchase(isPremium: Boolean) {
        stateFlow.value = isPremium
    }
}
