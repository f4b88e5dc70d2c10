@file:JvmName("AppOpenAdXKt")
@file:JvmMultifileClass

package com.hm.admanagerx

import android.content.Context
import app.ui2.PrefsStore

private const val KEY_APP_OPEN_AD_SHOW = "is_app_open_ad_show"

/**
 * Whether the next return to the app may show the app-open ad. Screens that hand off to another
 * app (picker, share, mail) turn it off; the app-open flow turns it on again after its check.
 */
fun isAppOpenAdShow(context: Context, isShow: Boolean) {
    PrefsStore.getInstance(context).putBoolean(KEY_APP_OPEN_AD_SHOW, isShow)
}

@JvmName("setAppOpenAdShow")
fun Context.isAppOpenAdShow(isShow: Boolean) = isAppOpenAdShow(this, isShow)

/** True unless a hand-off turned the app-open ad off. */
fun Context.checkAdShow(): Boolean =
    PrefsStore.getInstance(this).prefs.getBoolean(KEY_APP_OPEN_AD_SHOW, true)
