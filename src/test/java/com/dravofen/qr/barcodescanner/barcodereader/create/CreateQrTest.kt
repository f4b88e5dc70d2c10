/*
 * Drives the app's QR creation flow end to end under Robolectric, from the create grid and each
 * type's form through the style, view and edit screens, and checks results by decoding rendered
 * bitmaps with QrDecode and reading history from ScanDatabase. Screens are chained by taking the
 * intent each one started from the shadow application and building the next activity from it.
 * Tests share the host controller and the ScanDatabase singleton, which close tears down after
 * every test. Saves run off the main thread, so a step that saves must be followed by idle or a
 * polling loop before the next screen's intent exists.
 */
package com.dravofen.qr.barcodescanner.barcodereader.create

import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import create.CreateFragment
import android.content.Intent
import android.widget.EditText
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.EmailCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SmsCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WhatsappCreateQrFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The create tab in a plain host, since MainActivity cannot start yet (scanner page, billing). */
@RunWith(RobolectricTestRunner::class)
class CreateQrTest {
    @org.junit.Before fun freshFileProviders() = com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()
    /**
     * Set only by createTab, so close can destroy the grid's host activity; it stays null in tests
     * that never build the grid.
     */
    private var host: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // The host is destroyed before the database is closed, and the shared instance is cleared
        // so a later test never finds this test's closed database in it.
        host?.destroy()
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
    }

    /**
     * Each of the 50 rounds sleeps 20 ms and then drains the main looper, giving at least one
     * second of wall time for work on other threads to post its results back.
     */
    private fun idle() = repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The application serves as context for every intent, preference and database call, and its
     * shadow records the activities each screen starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the grid fragment after it is attached; commitNow makes its view exist before the
     * caller touches it, and AdsManagerX is initialised before the fragment is added.
     */
    private fun createTab() = CreateFragment().also {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host!!.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /** Every type the grid offers opens its form in the create screen. */
    @Test
    fun everyGridTypeOpensItsForm() {
        val grid = createTab()
        // Rows whose detailType starts with HEADER are skipped, so only real types are opened.
        for (item in grid.typeDataList.filterNot { it.detailType.startsWith("HEADER") }) {
            // Each call queues one started intent, which the next line takes off the shadow's
            // queue, so each pass builds the screen for its own item.
            grid.openCreateActivity(item)
            val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The detailType is the assertion message, so a form that builds no view names its
            // type.
            assertNotNull(item.detailType, form.getFragment()?.view)
        }
    }

    /** The apps form lists the installed apps (by label, without this app), and a tapped app offers the create button. */
    @Test
    fun appsFormListsTheInstalledApps() {
        // Installs a single fake package so the expected list is exactly its label.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "Notes" }
        })
        // The filter_type extra picks which form CreateAllQrActivity shows; here it is the apps
        // form.
        val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, Intent(app, CreateAllQrActivity::class.java).putExtra("filter_type", "APPS")).setup().get()
        idle()
        val apps = (form.getFragment() as com.dravofen.qr.barcodescanner.barcodereader.fragments.create.AppsCreateQrCodeFragment).binding!!
        // The deadline is 30 seconds away, and each idle call takes about one second.
        val until = System.currentTimeMillis() + 30_000 // the apps load on another thread
        // The progress bar turning GONE marks the end of the load; the loop also stops at the
        // deadline, leaving the assertion below to report what was listed.
        while (apps.progressBar.visibility != android.view.View.GONE && System.currentTimeMillis() < until) idle()
        // A RecyclerView only has child views after measure and layout; without them childCount
        // would be 0.
        apps.list!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        // The texts of all laid-out rows are flattened into one list, which must be exactly the
        // one label, so this app itself must not appear.
        assertEquals(listOf("Notes"), (0 until apps.list!!.childCount).flatMap { com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(apps.list!!.getChildAt(it)) })
        apps.list!!.getChildAt(0).performClick()
        // The create action only becomes visible once an app row has been tapped.
        assertEquals(android.view.View.VISIBLE, apps.action!!.visibility)
    }

    /** Grid → URL form → style screen (a colour) → save: the view screen shows the styled QR and history holds it. */
    @Test
    fun urlPickedInTheGridIsStyledSavedAndShown() {
        // Set before the save so the later history lookups by code can find the saved entries.
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true) // MainActivity's first-run default
        val grid = createTab()
        // The grid's included binding is the type list itself.
        val list = grid.binding!!.includedBinding as RecyclerView
        // A 4000-pixel height lays out enough rows that the URL tile has a view holder; for a
        // position that is not laid out the lookup returns null and the !! throws.
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        // indexOfFirst gives -1 when no URL type exists, which also ends in the !! throwing.
        list.findViewHolderForAdapterPosition(grid.typeDataList.indexOfFirst { it.detailType == "URL" })!!.itemView.performClick()

        // The click only queues an intent; the form is built here from that intent.
        val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (form.getFragment() as CreateQrCodeUrlFragment).binding!!.urlInput.setText("example.com/a")
        // The header's action submits the form and starts the style screen.
        form.header!!.actionView.performClick()

        val style = Robolectric.buildActivity(QrStyleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Only the first colour row is used.
        val colours = style.findViewById<RecyclerView>(R.id.bco_recyclerview1) // first colour row
        // 2000 pixels of width lay out at least four swatches, so child 3, the fourth swatch,
        // exists.
        colours.measure(2000, 200); colours.layout(0, 0, 2000, 200)
        colours.getChildAt(3).performClick()
        style.binding!!.btnSave.performClick()
        // The save finishes off the main thread before the view screen's intent is queued.
        idle()

        val view = Robolectric.buildActivity(ViewQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val image = view.bitmap!!
        assertEquals("http://example.com/a", QrDecode.text(image))
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        // The picked colour must appear and pure black must not, so the dark modules were
        // recoloured rather than drawn over.
        assertTrue(Color.parseColor("#8E24AA") in pixels && Color.BLACK !in pixels)
        // The entry is looked up by the same decoded URL, so history stores the prefixed form.
        assertEquals("http://example.com/a", ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("http://example.com/a").scannedCode)
        // Its share entry hands the image to the chooser (FileProvider's static path cache may hold an earlier test's data folder).
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        // Runs the share menu entry's action directly instead of going through the menu view.
        view.menuItems!!.first { it.eventText == "share" }.actionBlock()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        // Its edit entry opens the edit screen with the saved URL; an edited URL saved there lands in history.
        view.menuItems!!.first { it.eventText == "edit" }.actionBlock()
        // The edit screen is built from the intent the edit entry queued.
        val edit = Robolectric.buildActivity(EditQrActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The edit screen reuses the URL form fragment, placed in its contentFrame.
        val url = (edit.supportFragmentManager.findFragmentById(R.id.contentFrame) as CreateQrCodeUrlFragment).binding!!.urlInput
        // The saved URL, prefix included, is loaded back into the field.
        assertEquals("http://example.com/a", url.text.toString())
        url.setText("example.com/b")
        edit.findViewById<android.view.View>(R.id.result_id_091e).performClick() // the save button
        idle()
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing)
        assertEquals("http://example.com/b", ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("http://example.com/b")?.scannedCode)
    }

    /** Wi-Fi, contact, e-mail, SMS and event forms: style screen → save → the shown QR decodes to the form's payload. */
    @Test
    fun formsSaveTheirOwnPayloads() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // Builds the form for one type, lets fill write into its fragment, and presses the header
        // action; the activity is returned so callers can inspect errors afterwards.
        fun submit(type: String, fill: (Any) -> Unit) = Robolectric.buildActivity(CreateAllQrActivity::class.java, Intent(app, CreateAllQrActivity::class.java).putExtra("filter_type", type)).setup().get().also {
            fill(it.getFragment()!!)
            it.header!!.actionView.performClick()
        }
        // Returns the text decoded from the view screen's QR for one filled form, passing through
        // the style screen with no changes made.
        fun make(type: String, fill: (Any) -> Unit): String {
            submit(type, fill)
            Robolectric.buildActivity(QrStyleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().binding!!.btnSave.performClick()
            // The save runs on an IO coroutine and starts the view screen when done.
            var view: Intent? = null
            // Polls up to 20 times, about one second each, and stops idling once the view screen's
            // intent has appeared.
            repeat(20) { if (view == null) { idle(); view = shadowOf(app).nextStartedActivity } }
            // If no view screen was started, the !! throws here.
            return QrDecode.text(Robolectric.buildActivity(ViewQrActivity::class.java, view!!).setup().get().bitmap!!)
        }
        // The second security choice, selection 1, gives T:WPA with the password in P.
        assertEquals("WIFI:S:Home;T:WPA;P:pw1;;", make("WIFI") { (it as WifiCreateQrFragment).binding!!.apply { inputField.setText("Home"); editText.setText("pw1"); spinner.setSelection(1) } })
        // Selection 2 is an open network: the T field is left out and P is empty, even with no
        // password typed.
        assertEquals("WIFI:S:Cafe;P:;;", make("WIFI") { (it as WifiCreateQrFragment).binding!!.apply { inputField.setText("Cafe"); spinner.setSelection(2) } }) // an open network
        // The vCard puts N as last;first and FN as first then last, with the address in ADR's
        // third part.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Lee;Ana\nFN:Ana Lee\nADR:;;1 Road\nTEL;CELL:555\nEMAIL;WORK;INTERNET:a@b.co\nEND:VCARD\n",
            make("ADDRESSBOOK") { (it as ContactCreateQrFragment).binding!!.apply { firstNameInput.setText("Ana"); lastNameInput.setText("Lee"); phoneInput.setText("555"); emailInput.setText("a@b.co"); addressInput.setText("1 Road") } })
        // The decoded MATMSG shows which bound view holds what: thirdView the address, firstView
        // the subject, subtitleText the body.
        assertEquals("MATMSG:TO:a@b.co;SUB:Hi;BODY:Text;;", make("EMAIL_ADDRESS") { (it as EmailCreateQrFragment).binding!!.apply { (thirdView as EditText).setText("a@b.co"); (firstView as EditText).setText("Hi"); (subtitleText as EditText).setText("Text") } })
        // Going by the decoded smsto:555:Hello, the view bound as spinner takes the number and the
        // one bound as checkBox the message.
        assertEquals("smsto:555:Hello", make("SMS") { (it as SmsCreateQrFragment).binding!!.apply { (spinner as EditText).setText("555"); (checkBox as EditText).setText("Hello") } })
        // Decoded now and checked at the end, after the failing submits below.
        val event = make("CALENDAR") { (it as CalenderCreateQrFragment).binding!!.apply { (secondView as EditText).setText("Party"); editField.setText("Cake") } }
        // Form checks: a Wi-Fi form without its password and an invalid address open no style screen.
        submit("WIFI") { (it as WifiCreateQrFragment).binding!!.inputField.setText("Home") }
        // A Wi-Fi form with a network name but no password is refused with this toast.
        assertEquals(app.getString(R.string.fields_cannot_be_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val email = submit("EMAIL_ADDRESS") { ((it as EmailCreateQrFragment).binding!!.thirdView as EditText).setText("not-an-address") }
        // An address that does not parse gets an error set on its field instead of a toast.
        assertNotNull(((email.getFragment() as EmailCreateQrFragment).binding!!.thirdView as EditText).error)
        // Every earlier intent was already taken by make, so an empty queue shows that neither
        // refused submit started a style screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // DTSTART holds a time taken when the event is made, so only the fixed start and end of
        // the payload are compared; the payload is the message on failure.
        assertTrue(event, event.startsWith("BEGIN:VEVENT\nSUMMARY:Party\nDESCRIPTION:Cake\nDTSTART:") && event.endsWith("END:VEVENT"))
    }

    /** Style sheet beyond colour: a logo restyles the QR, which still decodes; dot shapes and eye frames restyle it too. */
    @Test
    fun shapeLogoAndFrameRestyleTheQr() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // qr_style_obj carries the text to encode, and filter_type marks it as plain text.
        val style = Robolectric.buildActivity(QrStyleActivity::class.java, Intent(app, QrStyleActivity::class.java).putExtra("qr_style_obj", "hello").putExtra("filter_type", "Text")).setup().get()
        // The unstyled image is kept for comparison at the end.
        val plain = style.styledBitmap!!
        val list = style.binding!!.mainBottomSheet.rvSavePallete
        // Every tab shares one palette list, so after switching tabs it is laid out again before a
        // tile is tapped; tile 1, the second tile, is the default.
        fun pick(tab: Int, tile: Int = 1) {
            style.binding!!.mainBottomSheet.bottomNav.selectedItemId = tab
            list.measure(2000, 300); list.layout(0, 0, 2000, 300)
            list.getChildAt(tile).performClick()
        }
        // Tile 3 of the design tab is a premium style.
        pick(R.id.navigation_design, 3) // a pro dot style: an unpaid user is offered premium, and the QR stays as it was
        // With the style refused, no pattern is stored.
        assertEquals(null, style.stylingData!!.pattern)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        pick(R.id.navigation_logo)
        val withLogo = style.styledBitmap!!
        // A logo covers the centre of the code, yet the text still decodes.
        assertEquals("hello", QrDecode.text(withLogo))
        // Robolectric's default graphics paint no drawables onto bitmaps: for dots and frames only the change is checked.
        pick(R.id.navigation_design); pick(R.id.navigation_edges)
        // Pattern, logo and edges must all be set at once, so later picks do not clear earlier
        // ones.
        assertTrue(style.stylingData.let { it!!.pattern != null && it.logo != null && it.edges != null })
        // The logo must change the plain image and the later picks must change it again.
        assertFalse(plain.sameAs(withLogo) || withLogo.sameAs(style.styledBitmap))
    }

    /** Style screen: each tab shows its word and is reached by it, its panel holds the colour swatches on the Color tab alone, its Done brings the tabs back; a QR with an eye frame still decodes. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun styleTabsAreReachedByTheirWordsAndAFramedQrDecodes() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // visible() attaches the window, which isShown needs to report true.
        val style = Robolectric.buildActivity(QrStyleActivity::class.java, Intent(app, QrStyleActivity::class.java).putExtra("qr_style_obj", "framed").putExtra("filter_type", "Text")).setup().visible().get()
        val nav = style.binding!!.mainBottomSheet.bottomNav
        val words = listOf("Color", "Style", "Background", "Logo", "Edges")
        // The bottom navigation's texts must be exactly the five tab words, in order.
        assertEquals(words, com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(nav))
        // Five 200 ms steps advance the main looper by one second of clock time, enough for a
        // panel slide to finish.
        fun slide() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }
        // Each word is paired with the tab id expected to carry it.
        for ((word, tab) in words.zip(listOf(R.id.navigation_color, R.id.navigation_design, R.id.navigation_background, R.id.navigation_logo, R.id.navigation_edges))) {
            // Each tab must carry only its own word before it is tapped.
            nav.findViewById<android.view.View>(tab).apply { assertEquals(listOf(word), com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(this)) }.performClick()
            slide()
            // Once a tab opens, its panel is shown and the navigation hidden, and the right icon
            // shows only on the Color tab.
            assertTrue(word, style.binding!!.mainScreen.contentLayout.isShown && !nav.isShown && style.binding!!.mainScreen.rightIcon.isShown == (word == "Color"))
            // Only the edges tab picks a tile, so edges ends up set to that free frame's drawable.
            if (tab == R.id.navigation_edges) style.binding!!.mainBottomSheet.rvSavePallete.getChildAt(1).performClick() // a free frame
            // Done closes the panel, after which the navigation must be shown again.
            style.binding!!.mainBottomSheet.saveTheChanges.performClick()
            slide()
            assertTrue(word, nav.isShown)
        }
        // Tile 1 of the edges tab is pin_drawable_03a7.
        assertEquals(R.drawable.pin_drawable_03a7, style.stylingData!!.edges)
        // Native graphics really paint the frame, so this decode checks that a framed code is
        // still readable.
        assertEquals("framed", QrDecode.text(style.styledBitmap!!))
    }

    /** View screen's own controls: each action shows the word of what it runs; Save keeps the image, Edit opens the edit screen, the header menu shares the code, Delete removes it from history. */
    @Test
    fun viewScreenControlsSaveEditShareAndDelete() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true) // MainActivity's first-run default
        // Saves straight from the style screen with no form, so the code is the text view me.
        Robolectric.buildActivity(QrStyleActivity::class.java, Intent(app, QrStyleActivity::class.java).putExtra("qr_style_obj", "view me").putExtra("filter_type", "Text")).setup().get().binding!!.btnSave.performClick()
        var next: Intent? = null
        // Polls for the view screen's intent, up to 20 idle rounds.
        repeat(20) { if (next == null) { idle(); next = shadowOf(app).nextStartedActivity } }
        val view = Robolectric.buildActivity(ViewQrActivity::class.java, next!!).setup().get()
        val list = view.binding!!.recyclerList
        list.measure(1080, 2000); list.layout(0, 0, 1080, 2000)
        // Maps each action row's single text to its child index; single() throws if a row carries
        // not exactly one text, and the map keeps rows in order.
        val actions = (0 until list.childCount).associateBy { com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(list.getChildAt(it)).single() }
        // The action rows must read exactly these words, in this order.
        assertEquals(listOf("Share", "Save", "Add note", "Edit", "Print", "Delete"), actions.keys.toList())
        // Looks up the row by its word, so a missing word throws here.
        fun tap(word: String) = list.getChildAt(actions.getValue(word)).performClick()
        tap("Save"); idle()
        // Exactly one file whose name starts with QR_ must be in the app's Pictures folder.
        assertEquals(1, app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!.listFiles()!!.count { it.name.startsWith("QR_") })
        tap("Add note") // a note typed in its dialog is stored with the code and shows under it
        // Types the note into the latest dialog and confirms it with its OK button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.tv_name).setText("Buy milk"); findViewById<android.view.View>(R.id.btn_dlg_ok).performClick() }
        assertEquals("Buy milk", ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("view me").genNote)
        // The note is shown under the code, as its only text.
        assertEquals(listOf("Buy milk"), com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(view.binding!!.noteText!!))
        tap("Edit")
        // Edit is started for a result from the view screen, not as a plain start.
        assertEquals(EditQrActivity::class.java.name, shadowOf(view).nextStartedActivityForResult.intent.component?.className)
        (view.binding!!.includedBinding!!.contentFrame as android.view.View).performClick()
        // Tapping the content frame opens a popup, and its rel_copyClip entry ends in a share
        // chooser.
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.rel_copyClip).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        // Opened again as a history row opens it: the image saved for it is shown.
        val row = ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("view me")
        // The stored style JSON is parsed back into QrStylingDataModel with Gson, the saved image
        // path goes in as custom_qr, and result_history marks the history path.
        val again = Robolectric.buildActivity(ViewQrActivity::class.java, Intent(app, ViewQrActivity::class.java).putExtra("barcode_result", row.scannedCode)
            .putExtra("barcode_object", com.google.gson.Gson().fromJson(row.qrStyle, com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel::class.java))
            .putExtra("barcode_type", row.scannedType).putExtra("custom_qr", row.generateImgPath).putExtra("result_history", true)).setup().get()
        // The reopened screen must show exactly the image file saved for the row.
        assertTrue(again.bitmap!!.sameAs(android.graphics.BitmapFactory.decodeFile(row.generateImgPath)))
        // Delete is tapped on the first view screen's list, and the confirm dialog's OK removes
        // the row.
        tap("Delete")
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txt_ok).performClick()
        assertEquals(null, ScanDatabase.getInstance(app).scanDataDao().findGenerateByCode("view me"))
    }

    /** Logo from the gallery: the crop screen's picture comes back as the QR's logo, which still decodes. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun croppedGalleryPictureBecomesTheLogo() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // A 120×80 solid red PNG in the cache folder serves as the picked picture.
        val picture = java.io.File(app.cacheDir, "logo.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val style = Robolectric.buildActivity(QrStyleActivity::class.java, Intent(app, QrStyleActivity::class.java).putExtra("qr_style_obj", "logo here").putExtra("filter_type", "Text")).setup().get()
        // Tapping the logo background starts the crop screen for a result.
        style.binding!!.deleteLogoLayout!!.logoImageBackground!!.performClick()
        // Kept so both crop screens below and the final result delivery use the same request.
        val cropRequest = shadowOf(style).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity::class.java, cropRequest.intent).setup().get()
        // The crop screen asks a picker for a result on start; the file's URI is fed back as that
        // pick.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        // The toolbar's Back closes the screen and its Gallery picks again, each showing its word.
        assertTrue(com.dravofen.qr.barcodescanner.barcodereader.AppStart.texts(crop.findViewById(R.id.cropToolbar)).containsAll(listOf("Back", "Gallery")))
        // Pick again must start a new content request.
        crop.findViewById<View>(R.id.cropPickAgain).performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(crop).nextStartedActivityForResult.intent.action)
        // A second crop screen is used to test Back, so the first stays open for cropping.
        Robolectric.buildActivity(com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity::class.java, cropRequest.intent).setup().get().apply { findViewById<View>(R.id.cropBackIcon).performClick(); assertTrue(isFinishing) }
        // The first button performs the crop.
        crop.binding!!.firstButton.performClick() // crop
        // Cropping finishes off the main thread; this polls up to 20 times until the screen is
        // finishing.
        repeat(20) { if (!crop.isFinishing) idle() }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Forwards the crop screen's result to the style screen, as the framework would.
        shadowOf(style).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val qr = style.styledBitmap!!
        // The logo sits at the centre, so the middle pixel is the picture's red.
        assertEquals(Color.RED, qr.getPixel(qr.width / 2, qr.height / 2))
        // The code still decodes with the logo in place.
        assertEquals("logo here", QrDecode.text(qr))
    }

    /**
     * Builds the form screen that the filter_type extra selects.
     */
    private fun form(type: String) = Robolectric.buildActivity(CreateAllQrActivity::class.java, Intent(app, CreateAllQrActivity::class.java).putExtra("filter_type", type)).setup().get()

    /** Social, payment and video forms: each radio sets the form's label, hint or input type, and how the QR's content reads the field. */
    @Test
    fun radiosSetTheFormsLabelAndContent() {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // Taps a radio, types into input_field and returns the shortcut_text label paired with the
        // content the fragment builds.
        fun pick(f: BaseCreateFragment, radio: Int, input: String): Pair<String, String> {
            f.requireView().findViewById<RadioButton>(radio).performClick()
            f.requireView().findViewById<EditText>(R.id.input_field).setText(input)
            return f.requireView().findViewById<TextView>(R.id.shortcut_text).text.toString() to f.getContent().toString()
        }
        val facebook = form("Facebook").getFragment()!!
        // A page id is appended to the Facebook web URL, while a profile link is kept as typed.
        assertEquals("Facebook page ID" to "https://www.facebook.com/mypage", pick(facebook, R.id.facebookPageIdRadio, "mypage"))
        assertEquals("Facebook profile link" to "fb://profile/7", pick(facebook, R.id.facebookProfileIdRadio, "fb://profile/7"))
        // Twitter and Instagram use the same radio ids; a user name is appended to each site's
        // base URL and a profile link is kept as typed.
        for ((type, site) in listOf("Twitter" to "https://www.twitter.com/", "Instagram" to "https://instagram.com/")) {
            val social = form(type).getFragment()!!
            assertEquals("User name" to site + "jack", pick(social, R.id.twitterUserNameRadio, "jack"))
            assertEquals("Profile link" to "https://${type.lowercase()}.com/jack", pick(social, R.id.twitterProfileIdRadio, "https://${type.lowercase()}.com/jack"))
        }
        val paypal = form("Paypal").getFragment()!!
        assertEquals("PayPal payment link" to "https://paypal.me/jack", pick(paypal, R.id.paypalLinkRadio, "https://paypal.me/jack"))
        // A PayPal user name becomes a paypalme URL, while a payment link is kept as typed.
        assertEquals("User name" to "https://www.paypal.com/paypalme/jack", pick(paypal, R.id.paypalUserRadio, "jack"))
        val bitcoin = form("Bitcoin").getFragment() as BitcoinCreateQrFragment
        bitcoin.requireView().findViewById<RadioButton>(R.id.ltcRadio).performClick()
        bitcoin.binding!!.apply { addressInput!!.setText("abc"); amountInput!!.setText("1") }
        // The litecoin radio changes both the address hint and the scheme, and the amount becomes
        // the amount query parameter.
        assertEquals("Enter litecoin address Text" to "litecoin:abc?amount=1", bitcoin.binding!!.addressLayout!!.hint.toString() to bitcoin.getContent().toString())
        val youtube = form("Youtube").getFragment()!!
        val field = youtube.requireView().findViewById<EditText>(R.id.input_field)
        // Each case pairs a radio with its input and expected content; the video id radio uses a
        // URI input type, and the channel radio plain text that becomes a search URL.
        for ((radio, input, expected) in listOf(Triple(R.id.youTubeVideoIdRadio, "https://youtu.be/abc", "https://youtu.be/abc"), Triple(R.id.youTubeChannelUserRadio, "cats", "https://www.youtube.com/results?search_query=cats"))) {
            youtube.requireView().findViewById<RadioButton>(radio).performClick()
            field.setText(input)
            assertEquals((if (radio == R.id.youTubeVideoIdRadio) InputType.TYPE_TEXT_VARIATION_URI else InputType.TYPE_CLASS_TEXT) to expected, field.inputType to youtube.getContent().toString())
        }
    }

    /** Event form: the summary's count shows under the summary, and the all-day box keeps its word. */
    @Test
    fun calendarSummaryCountShowsUnderTheSummary() {
        val event = (form("CALENDAR").getFragment() as CalenderCreateQrFragment).binding!!
        (event.secondView as EditText).setText("Party")
        // After typing Party, five characters, the counter reads 5/15, so the summary's limit is
        // 15.
        assertEquals(listOf("5/15", "All day"), listOf((event.fourthView as TextView).text.toString(), (event.sixthView as CheckBox).text.toString()))
    }

    /** The contacts the pick reads: one contact, Ana Lee, with a number and an e-mail. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers by the last path segment: phones and emails give one row each, and every other
         * URI, including the picked contact's, gives one contact row with id 7.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor = when (uri.pathSegments.last()) {
            "phones" -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("555")) }
            "emails" -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS)).apply { addRow(arrayOf("a@b.co")) }
            else -> MatrixCursor(arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID)).apply { addRow(arrayOf("Ana Lee", "7")) }
        }
        /**
         * Nothing is written or typed: inserts return null, and deletes and updates report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A picked contact fills the form that asked for it: WhatsApp's name and number, the contact form's name, phone and e-mail. */
    @Test
    fun pickedContactFillsItsForm() {
        // Granting the read permission up front lets the forms go straight to the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        // Registers Contacts under the contacts authority, so the forms' lookups are served by it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // Opens the form, taps the view the picker returns, checks that a pick intent was started,
        // and delivers contact 7 as its result.
        fun pick(type: String, picker: (BaseCreateFragment) -> View): BaseCreateFragment {
            val screen = form(type)
            picker(screen.getFragment()!!).performClick()
            val request = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, request.intent.action)
            // The picked URI ends in 7, the id the provider's contact row carries.
            shadowOf(screen).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
            return screen.getFragment()!!
        }
        // WhatsApp's picker is the end icon of its input layout.
        val whatsapp = (pick("Whatsapp") { (it as WhatsappCreateQrFragment).binding!!.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon) } as WhatsappCreateQrFragment).binding!!
        // WhatsApp takes the contact's name and number.
        assertEquals(listOf("Ana Lee", "555"), listOf(whatsapp.secondInput.text.toString(), whatsapp.inputField.text.toString()))
        val contact = (pick("ADDRESSBOOK") { (it as ContactCreateQrFragment).binding!!.actionImage } as ContactCreateQrFragment).binding!!
        // The contact form takes the display name, phone and e-mail from the provider's rows.
        assertEquals(listOf("Ana Lee", "555", "a@b.co"), listOf(contact.firstNameInput.text.toString(), contact.phoneInput.text.toString(), contact.emailInput.text.toString()))
    }
}
