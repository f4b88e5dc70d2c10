package com.hm.admanagerx

import android.content.Context
import android.util.Log
import app.ui2.PrefsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The purchase state the billing flow stores: a premium user gets no ads. */
fun Context.isPremium(): Boolean = PrefsStore.getInstance(this).getBoolean("is_premium")

/** A Remote Config switch; false while Remote Config is not set up. */
fun isRemoteShowAd(key: String): Boolean =
    try {
        FirebaseRemoteConfig.getInstance().getBoolean(key)
    } catch (e: IllegalStateException) {
        false
    }

/** The unit id a slot requests. */
fun getAdId(context: Context, adId: Int): String = context.getString(adId)

fun printIt(message: Any?, tag: String = "AdsManagerX") {
    Log.d(tag, message.toString())
}

fun String.printIt(tag: String = "AdsManagerX") = printIt(this, tag)
