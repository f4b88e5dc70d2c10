package com.dravofen.qr.barcodescanner.barcodereader.create

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import app.qr.listeners.TypeListFragment
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeTextFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.hm.admanagerx.AdsManagerX
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The create tab as MainActivity shows it after a first run (as MainTabsTest starts it). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.main.handlers"])
class CreateFromMainTest {
    companion object {
        private lateinit var server: talnevia.server.TalneviaApiServer

        @BeforeClass @JvmStatic
        fun start() {
            server = talnevia.server.TalneviaApiServer()
            System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private val app = RuntimeEnvironment.getApplication()
    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
    }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    /** MainActivity on the tab of [item], the screens it started before dropped. */
    private fun tab(item: Int): MainActivity {
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        opened = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        return opened!!.get().also {
            idle()
            it.binding!!.bottomNavigation.selectedItemId = item
            idle()
            while (shadowOf(app).nextStartedActivity != null) Unit
        }
    }

    /** The next screen started, once the IO save that starts it is done. */
    private fun started(): Intent {
        var next: Intent? = null
        repeat(100) { if (next == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); next = shadowOf(app).nextStartedActivity } }
        return next!!
    }

    /** The create screen the tile of [type] opens, once the grid's free limit lets it. */
    private fun open(grid: TypeListFragment, type: String): CreateAllQrActivity {
        grid.adapter!!.clickListener(grid.typeDataList.first { it.detailType == type }) // the tile's tap
        return Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** What a shown form says: its words, and each field it shows as [its label]. */
    private fun shows(v: android.view.View): List<String> = when {
        v.visibility != android.view.View.VISIBLE -> emptyList()
        v is com.google.android.material.textfield.TextInputLayout -> listOf("[${v.hint}]")
        v is EditText -> listOf("[${v.hint ?: ""}]")
        v is android.widget.TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shows(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Create tab: the barcode section's EAN-13 and Code 128 tiles say what their field takes and make barcodes that
     * decode to what was typed; a wrong EAN-13 check digit is refused with a message that says so.
     */
    @Test
    fun barcodesMadeFromTheGridDecode() {
        val grid = tab(R.id.menu_create_qr).supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single()
        for ((type, value, takes) in listOf(Triple("EAN_13", "5012345678900", listOf("12 Digits + 1 Check digit", "0/13")), Triple("CODE_128", "Card-42", listOf("Up to 8 letters, digits or signs")))) {
            val form = open(grid, type)
            assertEquals(listOf("[Content to encode]") + takes + "Create", shows(form.getFragment()!!.requireView()))
            if (type == "EAN_13") {
                ((form.getFragment() as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText("5012345678901")
                form.header!!.actionView.performClick()
                assertEquals("The check digit is wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                assertEquals(null, shadowOf(app).nextStartedActivity)
            }
            ((form.getFragment() as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText(value)
            form.header!!.actionView.performClick()
            val view = Robolectric.buildActivity(ViewQrActivity::class.java, started()).setup().get()
            assertEquals(value, QrDecode.text(view.bitmap!!))
            assertEquals(if (type == "EAN_13") "EAN 13" else "CODE 128", view.binding!!.captionText!!.text.toString())
        }
    }

    /**
     * Create tab: a Text, a Website and an EAN-13 code made one after another each show their own value under the view
     * screen's caption, right after creation and again when their row in the history tab opens it.
     */
    @Test
    fun theViewScreenShowsEachCreatedCodesValue() {
        val main = tab(R.id.menu_create_qr)
        val grid = main.supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single()
        fun shown(view: Intent) = AppStart.texts(Robolectric.buildActivity(ViewQrActivity::class.java, view).setup().get().binding!!.tableLayout!!)
        val made = listOf("TEXT" to "Lantern Cafe: wifi upstairs", "URL" to "lantern-cafe.test/hours", "EAN_13" to "5012345678900").map { (type, value) ->
            PrefsStore.getInstance(app).putInt2("daily_creations_count", 0) // a free user's two a day
            val form = open(grid, type)
            when (val f = form.getFragment()) {
                is CreateQrCodeTextFragment -> f.binding!!.inputField!!.setText(value)
                is CreateQrCodeUrlFragment -> f.binding!!.urlInput.setText(value)
                else -> ((f as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText(value)
            }
            form.header!!.actionView.performClick()
            if (type != "EAN_13") Robolectric.buildActivity(QrStyleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().binding!!.btnSave.performClick()
            shown(started())
        }
        assertEquals(listOf("Lantern Cafe: wifi upstairs", "http://lantern-cafe.test/hours", "5012345678900"), made.map { it.last() })
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_history
        idle()
        val rows = main.supportFragmentManager.fragments.filterIsInstance<HistoryQrFragment>().single().binding!!.allRecyclerView.recyclerView!!
        rows.measure(1080, 4000); rows.layout(0, 0, 1080, 4000)
        val again = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<android.view.View>(R.id.resultTxt) != null } // under the day's header
            .map { it.performClick(); shown(shadowOf(app).nextStartedActivity) }
        assertEquals(made.reversed(), again)
    }

    /**
     * Create tab: the product and ISBN tiles' forms say what their one field takes and make EAN-13 codes that decode; a wrong
     * check digit is refused with a message that says so, and is not one of the day's free creations.
     */
    @Test
    fun productAndIsbnFormsSayWhatTheyTakeAndDecode() {
        val grid = tab(R.id.menu_create_qr).supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single()
        for ((type, value, takes) in listOf(Triple("PRODUCT", "5012345678900", "Product code (EAN-13): 12 digits, or 13 with the check digit"),
                Triple("ISBN", "9780306406157", "ISBN-13: 12 digits starting with 978, or 13 with the check digit"))) {
            val form = open(grid, type)
            assertEquals(listOf(takes, "[]", "Create"), shows(form.getFragment()!!.requireView()))
            val field = form.getFragment()!!.requireView().findViewById<EditText>(if (type == "ISBN") R.id.isbn_first_input else R.id.create_id_076f)
            field.setText(value.dropLast(1) + "1")
            form.header!!.actionView.performClick()
            assertEquals("The check digit is wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            field.setText(value)
            form.header!!.actionView.performClick()
            assertEquals(value, QrDecode.text(Robolectric.buildActivity(ViewQrActivity::class.java, started()).setup().get().bitmap!!))
        }
    }

    /**
     * Create tab, free user: two creations a day; the third tap offers the rewarded-limit dialog instead of the form,
     * and closing it keeps the limit; its rewarded ad (stand-in network) opens the form and three more creations,
     * after which the day's limit holds.
     */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers", "app.qr.listeners"]) // a sandbox of its own: the ad SDK is fixed on this test's backend
    fun theDaysFreeCreationsEndInTheRewardedLimitDialog() {
        val backend = com.drabenex.xmediator.backend.StandInBackend().tell(com.drabenex.xmediator.backend.StandInBackend.Network("standin", com.drabenex.xmediator.backend.StandInNetwork::class.java.name))
        System.setProperty(com.drabenex.xmediator.core.api.XMediatorSdk.BACKEND_PROPERTY, backend.url)
        val net = app.getSystemService(android.net.ConnectivityManager::class.java) // online
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        try {
            val main = tab(R.id.menu_create_qr)
            com.hm.admanagerx.utility.XMediatorInitializer.initialize(main) // as the splash does
            fun await(what: () -> Boolean) = repeat(300) { if (!what()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
            await { com.hm.admanagerx.utility.XMediatorInitializer.isXMediatorInitialized }
            opened!!.pause().resume() // the create tab loads the rewarded ad for a free user
            await { AdsManagerX.isRewardedAdLoaded(com.hm.admanagerx.AdConfigManager.REWARDED_AD) }
            val grid = main.supportFragmentManager.fragments.filterIsInstance<TypeListFragment>().single()
            fun create(form: CreateAllQrActivity = open(grid, "CODE_128")) {
                ((form.getFragment() as Create2DAndBarcodeFragment).binding!!.inputField as EditText).setText("A1")
                form.header!!.actionView.performClick()
                started()
            }
            repeat(2) { create() }
            fun tapOffersTheDialog(): android.app.Dialog {
                grid.adapter!!.clickListener(grid.typeDataList.first { it.detailType == "CODE_128" })
                assertEquals(null, shadowOf(app).nextStartedActivity)
                return org.robolectric.shadows.ShadowDialog.getLatestDialog().also { assertEquals(true, it.isShowing) }
            }
            tapOffersTheDialog().findViewById<android.view.View>(R.id.pin_id_011a).performClick() // its close
            val dialog = tapOffersTheDialog()
            assertEquals(app.getString(R.string.create_limit_title), dialog.findViewById<android.widget.TextView>(R.id.result_id_09c7).text.toString())
            dialog.findViewById<android.view.View>(R.id.create_id_0133).performClick() // watch the video
            fun ad(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text.toString() == "Ad") v else // the stand-in network's ad
                (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ad(g.getChildAt(it)) } }
            await { ad(main.window.decorView) != null }
            ad(main.window.decorView)!!.performClick()
            await { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals("Great! You got 3 more creations!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            create(Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get())
            repeat(2) { create() }
            grid.adapter!!.clickListener(grid.typeDataList.first { it.detailType == "CODE_128" })
            assertEquals(null, shadowOf(app).nextStartedActivity)
            assertEquals("Daily limit reached. Try again tomorrow!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty(com.drabenex.xmediator.core.api.XMediatorSdk.BACKEND_PROPERTY)
            backend.close()
        }
    }
}
