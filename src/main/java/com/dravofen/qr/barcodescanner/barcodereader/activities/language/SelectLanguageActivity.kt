/*
 * Shows a language picker in forced light mode, built from the button_row layout and bound by
 * manual view lookups. Three lazy values come from LanguageAdapterFactory with codes 0, 1 and 2.
 * The first is read as a Boolean that blocks back navigation, and the third is the list adapter.
 * The preselected row comes from the "dl_language" preference, falling back to index 0. The done
 * button gets a listener from a_2, and the activity also observes purchase updates. Night mode is
 * forced to light on create and again on every resume.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.language

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonRowBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.logEvent
import app.language2.BaseLanguageAdapter
import languages.ImpressionDelegate
import app.language2.LanguageAdapterFactory
import app.language2.LanguageModel
import app.actions.FunctionObserver
import ui.AdEventHolder
import utils.AppTracker
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui2.PrefsStore

class SelectLanguageActivity : BaseActivity() {

    /**
     * Stays null until onCreate has found all four required views.
     */
    var binding: ButtonRowBinding? = null
    var selectedLanguage: LanguageModel? = null
    var selectedIndex: Int = 0
    /**
     * Lazy, so the factory runs only on first access. Its value must be a Boolean, or the casts in
     * onBackPressed and onCreate throw.
     */
    val isFirstLaunch: Lazy<Any?> = lazy(LanguageAdapterFactory(this, 0))

    val secondaryValue: Lazy<Any?> =
        lazy(LanguageAdapterFactory(this, 1))

    /**
     * Stays -1 until onCreate sets it to 1, which is AppCompatDelegate.MODE_NIGHT_NO.
     */
    var nightMode: Int = -1
    val languageAdapter: Lazy<Any?> =
        lazy(LanguageAdapterFactory(this, 2))

    override fun onBackPressed() {
        // While the flag is true, back presses are ignored, so the screen cannot be left that way.
        if (!(isFirstLaunch.value as Boolean)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are only logged, so a system theme switch does not change this
        // screen.
        Log.d("SelectLanguageActivity", "Configuration changed - keeping light mode")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        nightMode = 1
        Log.d("SelectLanguageActivity", "Theme initialized - Forced light mode")
        // setDefaultNightMode applies to the whole app, not just this activity.
        AppCompatDelegate.setDefaultNightMode(nightMode)

        // Set status bar and navigation bar colors
        val statusBarColor = ContextCompat.getColor(this, R.color.white)
        AdEventHolder.setStatusBarColor(this, statusBarColor)
        AdEventHolder.setNavigationBarColor(this, statusBarColor)
        // Draws edge to edge, and the light-bar flags keep the system icons dark against the white
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true

        val inflate = layoutInflater.inflate(R.layout.button_row, null, false)
        // i holds the ID being checked, so the exception below names the first missing view.
        var i = R.id.bottomLayout
        val findChildViewById = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.bottomLayout)
        if (findChildViewById != null) {
            i = R.id.button2
            val findChildViewById2 = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.button2)
            if (findChildViewById2 != null) {
                i = R.id.buttonContainer
                if (ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.buttonContainer) != null) {
                    i = R.id.done
                    val findChildViewById3 = ViewBindings.findChildViewById<TextView>(inflate, R.id.done)
                    if (findChildViewById3 != null) {
                        val binding = ButtonRowBinding(inflate as ConstraintLayout, findChildViewById, findChildViewById2, findChildViewById3, 3)
                        this.binding = binding
                        setContentView(inflate)
                        logEvent("select_language_activity")
                        AppTracker.analytics.initialize(this)

                        binding.apply {
                            val backgroundColor = ContextCompat.getColor(this@SelectLanguageActivity, R.color.mainBG)
                            (rowRoot as ConstraintLayout).setBackgroundColor(backgroundColor)
                            val statusBarColor = ContextCompat.getColor(this@SelectLanguageActivity, R.color.white)
                            AdEventHolder.setStatusBarColor(this@SelectLanguageActivity, statusBarColor)
                            AdEventHolder.setNavigationBarColor(this@SelectLanguageActivity, statusBarColor)
                            // Initializes the lazy flag; its value is not used here
                            isFirstLaunch.value as Boolean
                        }
                        // -1 means no language was stored and maps to row 0. A stored 4 preselects
                        // row 4. An index past the end of the entry list throws at the lookup
                        // below.
                        val languageIndexDL = PrefsStore.getInstance(this).preferences.getInt("dl_language", -1)
                        val intExtra = if (languageIndexDL == -1) 0 else languageIndexDL
                        // First access creates the adapter, and the same instance is attached to
                        // the RecyclerView below.
                        val adapter2 = languageAdapter.value as BaseLanguageAdapter
                        adapter2.setLanguages(AppUtils.getLanguageEntries(), intExtra)
                        binding.apply {
                            (secondButton as RecyclerView).adapter = languageAdapter.value as BaseLanguageAdapter
                        }
                        // Keeps selectedIndex and selectedLanguage in step with the adapter's
                        // preselected row.
                        selectedIndex = intExtra
                        selectedLanguage = AppUtils.getLanguageEntries()[intExtra]

                        binding.apply {
                            (doneButton as TextView).setOnClickListener(com.mbridge.msdk.config.dynamic.baseview.cusview.a_2(this@SelectLanguageActivity, 22))
                        }
                        // The observer is tied to this activity's lifecycle, so it stops when the
                        // activity is destroyed.
                        PurchaseStore.purchaseLiveData.observe(this, FunctionObserver(ImpressionDelegate(this, 0)))
                        // Returning here is the only way to skip the throw below.
                        return
                    }
                }
            }
        }
        // Reached only when one of the four views is missing from the inflated layout.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the onboarding banner ad when this screen goes away.
        AdsManagerX.destroyBannerAd(AdConfigManager.BANNER_AD_ONBOARDING)
    }

    override fun onResume() {
        super.onResume()
        Log.d("SelectLanguageActivity", "onResume - keeping light mode")
        // Set again on every resume, so a night-mode change made elsewhere is undone when the user
        // returns.
        AppCompatDelegate.setDefaultNightMode(1)
    }

    companion object {
        /**
         * Equals the fallback index used when no language is stored.
         */
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }
}
