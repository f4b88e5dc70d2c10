package com.mbridge.msdk.config.dynamic.baseview.cusview

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import app.locale.LocaleHelper
import com.hm.admanagerx.utility.logEvent
import kotlin.jvm.internal.Ref

/**
 * The app's click listener that the shrinker moved under this name. Kind 12 closes the dialog held
 * in a Ref; kind 22 is the Done button of the language picker: the chosen language is stored and
 * applied, then the first-run flow goes on (permissions, onboarding) or, from settings, the app
 * restarts on MainActivity.
 */
class a_2(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            12 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as Ref.ObjectRef<*>).element as Dialog?)?.dismiss()
            }
            else -> {
                val activity = target as SelectLanguageActivity
                val prefs = PrefsStore.getInstance(activity)
                val code = activity.selectedLanguage?.code ?: "en"
                prefs.putInt2("dl_language", activity.selectedIndex)
                prefs.putBoolean2("has_selected_language", true)
                AppDelegate.appHelper?.prefs?.edit()?.putString("language_key", code)?.commit()
                LocaleHelper.setLocale(activity, code)
                activity.logEvent("set_new_language_$code")
                val next = when {
                    !(activity.isFirstLaunch.value as Boolean) -> MainActivity::class.java
                    !prefs.getBoolean("all_permissions_granted") -> PermissionActivity::class.java
                    !prefs.getBoolean("onboarding_completed") -> OnboardingActivity::class.java
                    else -> MainActivity::class.java
                }
                activity.startActivity(
                    Intent(activity, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
        }
    }
}
