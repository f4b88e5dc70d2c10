/*
 * Builds a full-screen developer settings panel and lays it over an activity's existing content.
 * `showIn` creates the view. The `init` block then sets the screen's own style, adds the toolbar
 * and adds a scroll view with all the tool rows, in that order, so the toolbar sits on top. Each
 * row runs its action when tapped: it opens an ad network's test tool, clears cookies, sets a fake
 * country code, calls the simplified ad API or regenerates the Xifa. The toolbar's back arrow
 * removes the panel from its parent, which undoes `showIn`.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.clearCookies
import com.drabenex.xmediator.core.di.isXifaEnabled
import com.drabenex.xmediator.core.di.xifaProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite

import kotlinx.coroutines.runBlocking

/**
 * The class has no (Context, AttributeSet) constructor, so it is created only from code, as
 * `showIn` does.
 */
@SuppressLint("ViewConstructor")
class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    isLoomit: Boolean,
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {

    /**
     * Children go into a vertical LinearLayout in the order they are added, so the toolbar must be
     * added before the scroll view to appear above it.
     */
    init {
        setupScreenView(context)
        setupToolbar(context, isLoomit = isLoomit)
        setupScrollView(activity = activity)
    }

    private fun setupScreenView(context: Context) {
        orientation = LinearLayout.VERTICAL
        // A clickable view takes the touch events itself, so taps on the panel's background don't
        // reach the activity content underneath.
        isClickable = true
        setFitsSystemWindows(true)
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.com_weldedor_color_background),
        )
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView =
            ScrollView(context).also {
                orientation = LinearLayout.VERTICAL
                // The scroll view is the second child of this screen, and MATCH_PARENT lets it
                // fill the height left below the toolbar.
                addView(it, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }

        val layout =
            LinearLayout(context).also {
                it.orientation = LinearLayout.VERTICAL

                it.addTitle("Network's SDK Tools")
                it.addItem(title = "Open Google's AdInspector", description = "Launches Google's AdInspector", action = { DeveloperSettingsHelper.openGoogleAdInspector(context) })
                it.addItem(title = "Open Max's Mediation Debugger", description = "Launches Mediation Debugger", action = { DeveloperSettingsHelper.openMaxMediationDebugger(context) })
                it.addItem(title = "Open Max's Creative Debugger", description = "Launches Creative Debugger", action = { DeveloperSettingsHelper.openCreativeDebugger(context) })
                it.addItem(title = "Open LevelPlay's Test Suite", description = "Launches Levelplay's Integration Test Suite", action = { DeveloperSettingsHelper.openLevelPlayTestSuite(context) })
                it.addItem(title = "Open Fairbid Test suite", description = "Launches Test suite", action = { DeveloperSettingsHelper.openFairbidTestSuite(activity) })
                it.addItem(title = "Open Yandex Debug Panel", description = "Launches Debug Panel", action = { openYandexDebugPanel(activity) })
                // Unlike the other rows, this action has two parameters and passes the string
                // argument it receives on to the dashboard call.
                it.addItem(title = "Open AppHarbr Integration Dashboard", description = "Launches AppHarbr Integration Dashboard", action = { _: View, param: String -> DeveloperSettingsHelper.openAppHarbrIntegrationDashboard(param) }, exclude = setOf("admob", "gam", "levelplay", "max"))

                it.addTitle("X3M Tools")
                // The description is computed once, and a null app id shows as the text "null".
                // The action looks the id up again and copies it only when it is not null.
                it.addItem(title = "Google App Id", description = getGoogleAppId(context).toString(), action = { getGoogleAppId(context)?.let { appId -> context.copyToClipboard(appId) } })
                it.addItem(title = "Dump JNI", description = "Logs the content of the JNI table to the console", action = { dumpJniTables() })
                it.addItem(
                    title = "Clear Cookies",
                    description = "Remove all stored cookies from the sdk",
                    action = {
                        val result = clearCookies()
                        Toast.makeText(context, "Cookies were removed : $result", LENGTH_SHORT).show()
                    },
                )

                // This text is fixed when the screen is built, so a code set later in the dialog
                // appears here only on a newly built screen.
                val customCountryCode = if (DeveloperSettingsHelper.customCountryCode == null) "Not set" else "Current fake country code (${DeveloperSettingsHelper.customCountryCode})"
                it.addItem(title = "Set fake country code", description = customCountryCode, action = { showCountryCodeDialog() })

                // The extra developer rows are added only when this toggle is on when the screen
                // is built.
                if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
                    it.addDeveloperSettingsItems()
                }

                it.addTitle("X3M Simplified API")
                it.addItem(
                    title = "Is ready any Interstitial?",
                    description = "Calls XMediatorAds.Interstitial.isReady() SDK API",
                    action = {
                        val isReady = XMediatorAds.interstitial.isReady()
                        XMediatorLogger.debug(Category.getDebuggingSuite()) { "Is any Interstitial ready: $isReady" }
                        Toast.makeText(context, "Interstitial is ready: $isReady", LENGTH_SHORT).show()
                    },
                )
                // The show calls take the host activity so the ad can be presented from it.
                it.addItem(title = "Show any Interstitial", description = "Calls XMediatorAds.Interstitial.show() SDK API", action = { XMediatorAds.interstitial.show(activity) })
                it.addItem(
                    title = "Is ready any Rewarded?",
                    description = "Calls XMediatorAds.Rewarded.isReady() SDK API",
                    action = {
                        val isReady = XMediatorAds.rewarded.isReady()
                        XMediatorLogger.debug(Category.getDebuggingSuite()) { "Is any Rewarded ready: $isReady" }
                        Toast.makeText(context, "Rewarded is ready: $isReady", LENGTH_SHORT).show()
                    },
                )
                it.addItem(title = "Show any Rewarded", description = "Calls XMediatorAds.Rewarded.show() SDK API", action = { XMediatorAds.rewarded.show(activity) })
                if (isXifaEnabled()) {
                    // `runBlocking` blocks the thread that builds the view until the block ends,
                    // and that block includes reading the current Xifa for the description.
                    runBlocking {
                        it.addItem(
                            title = "Generate new Xifa",
                            description = "Xifa: ${xifaProvider.xifa()}",
                            action = { view: View ->
                                runBlocking {
                                    // `regenerate` runs before `xifa()` is read, so the refreshed
                                    // row shows the new value and not the old one.
                                    val provider = xifaProvider
                                    provider.regenerate()
                                    refreshDescription(view, "Xifa: ${provider.xifa()}")
                                }
                            },
                        )
                    }
                }
            }

        scrollView.addView(
            layout,
            LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT),
        )
    }

    /**
     * Adds a toolbar of fixed height. For example, 48dp on a screen with density 2.75 gives 132
     * px, and `toInt` drops any fraction. The height uses the system display metrics, not the
     * activity's own metrics.
     */
    fun setupToolbar(context: Context, isLoomit: Boolean) {
        val height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                Resources.getSystem().displayMetrics,
            ).toInt()

        LoomitToolbar(context).also {
            it.setTitle("Developer Settings 🐛")
            // The bar is blue when the panel opens from Loomit and red in every other case.
            if (isLoomit) {
                it.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.com_weldedor_color_loomit_blue),
                )
            } else {
                it.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red),
                )
            }
            it.showNavigationAsArrow()
            // The safe cast makes the back action do nothing if the screen has no ViewGroup
            // parent. Otherwise it removes the view that `showIn` added.
            it.setNavigationAction(action = { (parent as? ViewGroup)?.removeView(this) })
            addView(it, LinearLayout.LayoutParams(MATCH_PARENT, height))
        }
    }

    /**
     * Opens a dialog to edit the fake country code, filled in with the current code when one is
     * set.
     */
    fun showCountryCodeDialog() {
        val input = EditText(context)
        input.hint = "Enter country code, or empty to reset"
        if (DeveloperSettingsHelper.customCountryCode != null) {
            input.setText(DeveloperSettingsHelper.customCountryCode)
        }
        AlertDialog.Builder(context)
            .setTitle("Set fake country")
            .setView(input)
            .setPositiveButton("Set") { dialog, _ ->
                val countryCode = input.text.toString()
                // Any blank text resets the code to null, including spaces alone. Any other text
                // is stored exactly as typed, so " ar" keeps its leading space.
                if (countryCode.isNotBlank()) {
                    DeveloperSettingsHelper.setFakeCountryCode(countryCode)
                } else {
                    DeveloperSettingsHelper.setFakeCountryCode(null)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * The tapped row must contain a TextView with the id `text2`. If it doesn't, the non-null cast
     * throws.
     */
    private fun refreshDescription(view: View, description: String) {
        (view.findViewById<View?>(R.id.text2) as TextView).text = description
    }

    // Prints the JNI reference tables through the hidden VMDebug API.
    private fun dumpJniTables() {
        // `dumpReferenceTables` is a static method, so it is invoked with a null receiver once it
        // is made accessible.
        try {
            val runtime = Class.forName("dalvik.system.VMDebug")
            val m = runtime.getDeclaredMethod("dumpReferenceTables")
            m.isAccessible = true
            m.invoke(null)
        } catch (e: Throwable) {
            // Catching Throwable means a missing class, a missing method or refused access only
            // logs an error and does not crash the panel.
            XMediatorLogger.error(Category.getDebuggingSuite()) { "Couldn't dump JNI tables: $e" }
        }
    }

    companion object {
        /**
         * Every call adds another panel, so calling it twice stacks two screens, and each needs
         * its own back tap.
         */
        fun showIn(
            activity: Activity,
            isLoomit: Boolean,
        ) {
            val screen =
                DeveloperSettingsScreen(
                    activity = activity,
                    isLoomit = isLoomit,
                )

            val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // `addContentView` puts the panel above the activity's current content, and the
            // FrameLayout params make it cover the whole content area.
            activity.addContentView(screen, params)
        }
    }
}
