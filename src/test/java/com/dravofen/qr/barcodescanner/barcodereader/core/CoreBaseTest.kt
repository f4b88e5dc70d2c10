/*
 * Robolectric checks of the app's base pieces. They cover AppDelegate starting Koin and wrapping
 * contexts in a stored language, PrefsStore writing and reading values, premium state moving from
 * PurchaseStore's flow to its LiveData, and shared bindings inflating their layouts. The tests
 * reach this state through static members and `getInstance`, not through fresh objects made per
 * test.
 */
package com.dravofen.qr.barcodescanner.barcodereader.core

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.binding.ListItemBinding
import app.binding.ScrollFormBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The base the screens stand on: AppDelegate's start, its language wrapper and the shared prefs. */
@RunWith(RobolectricTestRunner::class)
class CoreBaseTest {

    @Test
    fun appDelegateStartsKoinAndWrapsScreensInTheStoredLanguage() {
        // The application is already created before the test body runs, so Koin should already be
        // started here.
        val app = RuntimeEnvironment.getApplication() as AppDelegate
        assertNotNull(GlobalContext.getOrNull())
        val helper = AppDelegate.appHelper!!
        // No stored language: the screen keeps the device's context.
        assertSame(app, helper.wrapContext(app))
        // `commit()` writes synchronously, so the next `wrapContext` call already sees "fr".
        helper.prefs.edit().putString("language_key", "fr").commit()
        val wrapped = helper.wrapContext(app)
        assertEquals("fr", wrapped.resources.configuration.locales[0].language)
    }

    @Test
    fun prefsStoreWritesUnderBothNamesAndReadsBack() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PrefsStore.getInstance(app)
        prefs.putBoolean("is_premium", true)
        prefs.putInt2("bc_value", 256)
        prefs.putString("bc_raw", "hello")
        // A second `getInstance` call must read back what the first one wrote.
        val again = PrefsStore.getInstance(app)
        assertTrue(again.getBoolean("is_premium"))
        assertEquals(256, again.getInt("bc_value"))
        // `bc_raw` is read from the underlying `SharedPreferences`, which shows that `putString`
        // writes there.
        assertEquals("hello", again.preferences.getString("bc_raw", null))
        // Missing keys read as false, 0 or an empty string.
        assertEquals("", again.getString("nothing"))
    }

    @Test
    fun premiumStateWrittenToTheFlowReachesTheScreensLiveData() {
        PurchaseStore.stateFlow.value = true
        // The LiveData is checked only after the main looper runs its pending tasks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, PurchaseStore.purchaseLiveData.value)
        // `notifyPurchase` is a second way in, checked through `purchaseState`.
        PurchaseStore.notifyPurchase(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, PurchaseStore.purchaseState.value)
    }

    @Test
    fun sharedBindingsFindEveryViewTheyLookUpInTheirLayouts() {
        // Inflating through an `AppTheme` wrapper lets the layouts' theme attributes resolve.
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(themed)
        // A non-null root means the inflation and every view lookup the binding makes succeeded.
        assertNotNull(ScrollFormBinding.inflate(inflater, null).root)
        assertNotNull(ListItemBinding.inflateCardLayout(inflater).root)
        assertNotNull(ListItemBinding.inflateItemLayout(inflater).root)
        assertNotNull(ListItemBinding.inflateLinearLayout(inflater).root)
    }
}
