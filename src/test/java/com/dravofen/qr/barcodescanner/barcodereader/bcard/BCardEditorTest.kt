package com.dravofen.qr.barcodescanner.barcodereader.bcard

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.businesscard.listeners.GradientBackgroundDrawable
import app.cardtext.AddTextDialogFragment
import app.ui.designcard.DesignCardFragment
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import app.cardmodel.CardTextModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sticker.DrawableSticker
import sticker.TextSticker
import android.text.Layout
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment
import java.io.File
import java.time.Duration
import android.graphics.Color
import android.view.View
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class BCardEditorTest {
    /** The design tab's template gallery; tapping the WhatsApp template starts the editor on it. */
    private fun designTab(app: Application): DesignCardFragment {
        // Firebase's own start-up comes with the shell's manifest entries; until then the test starts it.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("p").setApiKey("k").build())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val design = DesignCardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, design).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return design
    }

    private fun openTemplate(app: Application): Intent {
        val list = designTab(app).binding!!.tertiaryView as RecyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("Whatsapp", AppStart.texts(list.getChildAt(1)).single())
        list.getChildAt(1).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /** The editor on the tapped template, with its art in place and its fields loaded. */
    private fun openWithArt(app: Application): BCardEditorActivity {
        // The template art is downloaded at run time; here each face is a plain image in the app's files.
        for (face in "fb") File(app.filesDir, "ic_b_card_whatsapp_${face}_1.png").outputStream().use {
            Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val editor = Robolectric.buildActivity(BCardEditorActivity::class.java, openTemplate(app)).setup().get()
        // Glide decodes the art on its own threads; the template's fields follow on the main looper.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        return editor
    }

    // PrefsStore keeps the first preferences it is given; the next test starts from its own.
    @After fun dropPrefs() { PrefsStore.instance = null }

    /** Design tab: the template gallery shows, and tapping a template opens the editor on it. */
    @Test
    fun designTabOpensTheTappedTemplateInTheEditor() {
        val intent = openTemplate(RuntimeEnvironment.getApplication())
        assertEquals(BCardEditorActivity::class.java.name, intent.component?.className)
        val info = intent.getBundleExtra("generate_info")!!
        assertEquals(listOf("Whatsapp", 0), listOf(info.getString("card_type"), info.getInt("card_orientation")))
        fun create(word: String): List<Any?> {
            designTab(RuntimeEnvironment.getApplication()).binding!!.primaryView.performClick()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            val root = dialog.window!!.decorView
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0); root.layout(0, 0, 1080, root.measuredHeight)
            // The two choices sit side by side, each with its shape and its word; a tap on the word picks its choice.
            val (landscape, portrait) = listOf(R.id.pin_id_018a, R.id.pin_id_0199).map { dialog.findViewById<android.view.ViewGroup>(it) }
            assertEquals(listOf(listOf("Landscape"), listOf("Portrait")), listOf(AppStart.texts(landscape), AppStart.texts(portrait)))
            assertTrue(landscape.right <= portrait.left)
            val shape = landscape.getChildAt(0)
            assertTrue(shape.width > shape.height)
            val at = android.graphics.Rect().also { r -> (if (word == "Landscape") landscape else portrait).getChildAt(1).let { it.getDrawingRect(r); (root as android.view.ViewGroup).offsetDescendantRectToMyCoords(it, r) } }
            for (action in 0..1) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
            shadowOf(Looper.getMainLooper()).idle()
            dialog.findViewById<android.view.View>(R.id.result_id_099e).performClick()
            val custom = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getBundleExtra("generate_info")!!
            return listOf(custom.getString("card_type"), custom.getInt("card_orientation"))
        }
        // The create button's dialog: portrait opens the editor on a blank portrait card (1), landscape on a landscape one (0).
        assertEquals(listOf("custom", 1), create("Portrait"))
        assertEquals(listOf("custom", 0), create("Landscape"))
    }

    /**
     * Make a card: the template opens with its fields, the phone field is edited (double tap, text
     * dialog), the card's QR follows it, and saving stores the card and shows both faces.
     */
    @Test
    fun editedTemplateIsSavedAndShownWithItsQr() {
        val app = RuntimeEnvironment.getApplication()
        val editor = openWithArt(app)
        val front = editor.frontStickerView!!
        val phone = front.stickers.first { (it as? TextSticker)?.text == "+123456789" }
        assertEquals("whatsapp://send?phone=+123456789", editor.backgroundSticker?.content)
        val at = PointF().also { phone.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        repeat(2) { for (action in 0..1) front.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag(AddTextDialogFragment.TAG) as AddTextDialogFragment
        dialog.addTextEditText.setText("+15550100")
        dialog.ivDone.performClick()
        assertEquals("whatsapp://send?phone=+15550100", editor.backgroundSticker?.content)
        // The edited text stands where the old one stood.
        assertEquals(phone.matrix, front.stickers.first { (it as? TextSticker)?.text == "+15550100" }.matrix)
        // MainActivity's first-run defaults turn history saving on.
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true)
        editor.binding.sectionOne.footerView.performClick()
        val result = Robolectric.buildActivity(BCardResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Whatsapp - Landscape", result.cardData?.cardName)
        assertNotNull(result.frontBitmap); assertNotNull(result.backBitmap)
    }

    /** A template whose art is not downloaded yet: its pages report no image, and its fields still load. */
    @Test
    fun templateWithoutItsArtStillGetsItsFields() {
        val editor = Robolectric.buildActivity(BCardEditorActivity::class.java, openTemplate(RuntimeEnvironment.getApplication())).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("CONTACT ME ON WHATSAPP", "+123456789"), editor.cardFields.map { (it as CardTextModel).text })
    }

    /** The open panel shows each of its controls apart from the others, none drawn over another. */
    private fun assertControlsApart(panel: android.view.ViewGroup, vararg ids: Int) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        panel.layout(0, 0, 1080, panel.measuredHeight)
        val boxes = ids.map { id -> android.graphics.Rect().also { r -> panel.findViewById<View>(id).let { it.getDrawingRect(r); panel.offsetDescendantRectToMyCoords(it, r) } } }
        assertTrue(boxes.toString(), boxes.none { it.isEmpty } && boxes.indices.all { i -> (i + 1 until boxes.size).none { android.graphics.Rect.intersects(boxes[i], boxes[it]) } })
    }

    /** Colour panels: a tapped gradient paints the card's face, a tapped colour recolours the tapped text. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun backgroundPanelPaintsTheCardWithTheTappedGradient() {
        val editor = openWithArt(RuntimeEnvironment.getApplication())
        // The face's panels: colours, gradients, rotation, flips, brightness, back card and cancel.
        assertControlsApart(editor.binding.cardTwo, R.id.recyclerModuleOptions, R.id.recyclerSize, R.id.rotationProgress, R.id.flipBackgroundV, R.id.flipBackgroundH, R.id.seekBar, R.id.back_card, R.id.cancel)
        val gradients = editor.findViewById<RecyclerView>(R.id.recyclerSize)
        gradients.measure(1080, 200); gradients.layout(0, 0, 1080, 200)
        gradients.getChildAt(2).performClick()
        val painted = editor.activeImage()?.background
        assertTrue(painted is GradientBackgroundDrawable)
        assertEquals(ContextCompat.getColor(editor, AppUtils.gradientStartColors[0]), editor.undoActions.last().bgModel?.firstColor)
        // Text colour panel: a tapped text sticker takes the colour tapped in its list.
        val front = editor.frontStickerView!!
        val at = PointF().also { front.stickers.first { (it as? TextSticker)?.text == "+123456789" }.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        for (action in 0..1) front.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // On a phone-size screen the add button stays clear of the text panel.
        val (fab, panel) = listOf(editor.binding.addButton, editor.binding.cardThree).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        assertTrue("$fab $panel", !panel.isEmpty && !android.graphics.Rect.intersects(fab, panel))
        assertControlsApart(editor.binding.cardThree, R.id.bco_recyclerview1, R.id.bco_recyclerview2, R.id.insColorsRecyclerView, R.id.rotationProgress, R.id.flipBackgroundV, R.id.flipBackgroundH, R.id.back_card_seekBar)
        val colours = editor.findViewById<RecyclerView>(R.id.bco_recyclerview1)
        colours.measure(1080, 200); colours.layout(0, 0, 1080, 200)
        // The first swatch shows its shape and the word of what its tap opens, the colour picker.
        colours.getChildAt(0).findViewById<android.widget.ImageView>(R.id.picker_icon).let { assertTrue(it.isShown && it.drawable != null && it.contentDescription == "Custom") }
        colours.getChildAt(1).performClick()
        assertEquals(ContextCompat.getColor(editor, AppUtils.solidColors[0]), front.stickers.filterIsInstance<TextSticker>().last { it.text == "+123456789" }.textColor)
        // Format and alignment panel: italic on the bold phone makes it bold italic, then right-aligned.
        for (id in listOf(R.id.first_grid, R.id.second_grid)) editor.findViewById<RecyclerView>(id).apply { measure(1080, 200); layout(0, 0, 1080, 200); getChildAt(if (id == R.id.first_grid) 1 else 3).performClick() }
        val styled = front.stickers.filterIsInstance<TextSticker>().last { it.text == "+123456789" }
        assertEquals(listOf(3, Layout.Alignment.ALIGN_OPPOSITE), listOf(styled.style, styled.alignment))
    }

    /** Font-style list: a tapped text sticker takes the style of the entry tapped in the list, and the entry is marked. */
    @Test
    fun fontStyleListStylesTheTappedText() {
        val editor = openWithArt(RuntimeEnvironment.getApplication())
        val front = editor.frontStickerView!!
        val at = PointF().also { front.stickers.first { (it as? TextSticker)?.text == "+123456789" }.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        for (action in 0..1) front.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val styles = editor.findViewById<RecyclerView>(R.id.insColorsRecyclerView)
        styles.measure(1080, 1920); styles.layout(0, 0, 1080, 1920)
        assertEquals(6, styles.adapter!!.itemCount)
        styles.getChildAt(3).performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, front.stickers.filterIsInstance<TextSticker>().last { it.text == "+123456789" }.style)
        // The style list marks the tapped entry; the format list, rebuilt, marks italic.
        val lists = listOf(styles, editor.findViewById<RecyclerView>(R.id.first_grid)).map { (it.adapter as app.adapter.BindingListAdapter).items }
        assertEquals(listOf(true, true), listOf((lists[0][3] as CardTextModel).isSelected, (lists[1][1] as com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule).selected))
        // Each entry is named for the style its tap gives (the strike-through and underline ones as the list's click matches them).
        assertEquals(listOf("Bold", "Bold italic", "Normal", "Italic", "StrikeThrough", "Underline"), (0..5).map { AppStart.texts(styles.getChildAt(it)).single() })
        for (entry in 4..5) { styles.getChildAt(entry).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val lined = front.stickers.filterIsInstance<TextSticker>().last { it.text == "+123456789" }
        assertEquals(listOf(true, true, 2), listOf(lined.strikeThrough, lined.underline, lined.style))
    }

    /**
     * Add-item sheet: the add button opens it, its text tab lists text presets, and a tapped one joins the front;
     * a QR from its QR tab lands on the card, where its panel's colours and colour picker recolour it.
     */
    @Test
    fun addItemSheetAddsTheTappedTextToTheCard() {
        val editor = openWithArt(RuntimeEnvironment.getApplication())
        val before = editor.frontStickerView!!.stickers.size
        editor.binding.addButton.performClick()
        val sheet = editor.addItemDialog!!
        sheet.findViewById<BottomNavigationView>(R.id.bcard_add_menu)!!.selectedItemId = R.id.menu_bg_color
        val presets = sheet.findViewById<RecyclerView>(R.id.rvBackgrounds)!!
        presets.measure(1080, 1920); presets.layout(0, 0, 1080, 1920)
        presets.getChildAt(0).performClick()
        val added = editor.frontStickerView!!.stickers.drop(before).single() as TextSticker
        assertEquals(editor.getString(R.string.HEADER_TEXT), added.text)
        // QR tab: a tapped type opens its form for the card; the content it returns joins the card as a QR sticker.
        editor.binding.addButton.performClick()
        editor.addItemDialog!!.findViewById<BottomNavigationView>(R.id.bcard_add_menu)!!.selectedItemId = R.id.menu_shape
        val types = editor.addItemDialog!!.findViewById<RecyclerView>(R.id.rvShapeOne)!!
        types.measure(1080, 1920); types.layout(0, 0, 1080, 1920)
        types.getChildAt(1).performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        val form = Robolectric.buildActivity(CreateAllQrActivity::class.java, request.intent).setup().get()
        (form.getFragment() as CreateQrCodeUrlFragment).binding!!.urlInput.setText("example.com/q")
        form.header!!.actionView.performClick()
        shadowOf(editor).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val front = editor.frontStickerView!!
        val qr = front.stickers.filterIsInstance<DrawableSticker>().last()
        assertEquals("http://example.com/q", qr.content)
        val at = PointF().also { qr.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        assertTrue("$at", at.x in 0f..front.width.toFloat() && at.y in 0f..front.height.toFloat())
        // Its panel opens with it: a tapped colour recolours it; the first swatch's picker applies the picked colour.
        val colours = editor.binding.cardOne.findViewById<RecyclerView>(R.id.bco_recyclerview1)
        colours.measure(1080, 200); colours.layout(0, 0, 1080, 200)
        colours.getChildAt(2).performClick()
        val recoloured = front.stickers.filterIsInstance<DrawableSticker>().last()
        assertEquals(ContextCompat.getColor(editor, AppUtils.resIdsA[1]), recoloured.qrStylingData.firstColor)
        colours.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val palette = picker.findViewById<View>(R.id.paletteView)
        for (action in 0..1) palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, palette.width * 0.9f, palette.height * 0.2f, 0))
        val picked = Color.parseColor(picker.findViewById<android.widget.TextView>(R.id.firstGradientColor).text.toString())
        val shown = front.stickers.filterIsInstance<DrawableSticker>().last()
        assertEquals(picked, shown.qrStylingData.firstColor)
        assertTrue(IntArray(shown.bitmap.width * shown.bitmap.height).also { shown.bitmap.getPixels(it, 0, shown.bitmap.width, 0, 0, shown.bitmap.width, shown.bitmap.height) }.contains(picked))
    }

    /** The QR sticker's dot-style and eye-ball sheets show with their titles; a tapped entry sets its eye frame, then its logo. */
    @Test
    fun qrStickerSheetsRestyleTheQr() {
        val editor = openWithArt(RuntimeEnvironment.getApplication())
        val qr = editor.backgroundSticker!!
        val holder = listOf(editor.frontStickerView!!, editor.backStickerView!!).first { qr in it.stickers }
        editor.binding.viewPager.currentItem = if (holder == editor.frontStickerView) 0 else 1
        val at = PointF().also { qr.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        for (action in 0..1) holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val panel = editor.binding.cardOne.getChildAt(0) as android.view.ViewGroup
        val sheets = (0 until panel.childCount).map { panel.getChildAt(it) }.filter { it.id == R.id.viewSheetMenu }
        assertEquals(listOf("Dot style", "Eye ball colors"), sheets.map { it.findViewById<android.widget.TextView>(R.id.sub_header_title).text.toString() })
        for (sheet in sheets) sheet.findViewById<RecyclerView>(R.id.rvStylish).apply { measure(1080, 200); layout(0, 0, 1080, 200); getChildAt(1).performClick() }
        val styled = holder.stickers.filterIsInstance<DrawableSticker>().first { it.content == qr.content }.qrStylingData
        assertEquals(listOf(app.ui.CardTemplates.getEdgeStyles()[1].edges, app.ui.CardTemplates.getBackgroundStyles()[1].logo), listOf(styled.edges, styled.logo))
    }

    /**
     * A template whose art is not downloaded shows its bundled placeholder art; the face's background
     * panel opens, the QR sticker shows on it and opens its option panels; the card with an edited text
     * is saved and the result screen saves and shares its two images, which show the card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun cardOnBundledArtIsSavedAndSharedAsTwoImages() {
        val app = RuntimeEnvironment.getApplication()
        val editor = Robolectric.buildActivity(BCardEditorActivity::class.java, openTemplate(app)).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        // The landscape front page shows the "_b_" art, here its bundled placeholder.
        val face = (ContextCompat.getDrawable(editor, R.drawable.ic_b_card_whatsapp_b_1) as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertEquals(View.VISIBLE, editor.binding.cardTwo.visibility) // the face's background panel
        // The QR sticker: white modules on the face, not on white; a tap opens its colour and style panels.
        val qr = editor.backgroundSticker!!
        val pixels = IntArray(qr.bitmap.width * qr.bitmap.height).also { qr.bitmap.getPixels(it, 0, qr.bitmap.width, 0, 0, qr.bitmap.width, qr.bitmap.height) }.toSet()
        assertEquals(setOf(Color.WHITE, Color.TRANSPARENT), pixels)
        val holder = listOf(editor.frontStickerView!!, editor.backStickerView!!).first { qr in it.stickers }
        editor.binding.viewPager.currentItem = if (holder == editor.frontStickerView) 0 else 1
        val at = PointF().also { qr.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        for (action in 0..1) holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, editor.binding.cardOne.visibility)
        assertTrue(editor.binding.cardOne.findViewById<RecyclerView>(R.id.bco_recyclerview1).adapter!!.itemCount > 0)
        assertTrue(editor.binding.cardOne.findViewById<RecyclerView>(R.id.tcl_recyclerview).adapter!!.itemCount > 0)
        // An edited text, then Save: the result screen holds both faces as images that show the card.
        editor.binding.viewPager.currentItem = 0
        val front = editor.frontStickerView!!
        val p = PointF().also { front.stickers.first { (it as? TextSticker)?.text == "+123456789" }.computeMappedCenter(it, FloatArray(2), FloatArray(2)) }
        repeat(2) { for (action in 0..1) front.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        (editor.supportFragmentManager.findFragmentByTag(AddTextDialogFragment.TAG) as AddTextDialogFragment).apply { addTextEditText.setText("+15550100"); ivDone.performClick() }
        editor.binding.sectionOne.footerView.performClick()
        val result = Robolectric.buildActivity(BCardResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        for (image in listOf(result.frontBitmap!!, result.backBitmap!!)) {
            assertTrue(image.width > 1 && image.getPixel(2, 2) != Color.TRANSPARENT)
        }
        // The back's white QR follows the edit and reads (light on dark, so inverted for the reader) in the
        // saved face, as square as on the card.
        val back = result.backBitmap!!
        val px = IntArray(back.width * back.height).also { back.getPixels(it, 0, back.width, 0, 0, back.width, back.height) }.map { it xor 0xFFFFFF }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(back.width, back.height, px.toIntArray()))))
        assertEquals("whatsapp://send?phone=+15550100", read.text)
        val (bottomLeft, topLeft, topRight) = read.resultPoints
        assertEquals(1f, ResultPoint.distance(bottomLeft, topLeft) / ResultPoint.distance(topLeft, topRight), 0.1f)
        // Favourite, Save and Share each show their word, with room between them.
        val words = listOf(R.id.result_favourite, R.id.result_save, R.id.result_share).map { result.findViewById<View>(it) }
        assertEquals(listOf("Favourite", "Save", "Share"), words.map { AppStart.texts(it).single() })
        assertTrue(words.zipWithNext().all { (a, b) -> a.right < b.left })
        // Stored as JPEG: the face's colour comes back within a few steps.
        val corner = result.frontBitmap!!.getPixel(2, 2)
        assertTrue(listOf(16, 8, 0).all { Math.abs((corner shr it and 255) - (face shr it and 255)) <= 6 })
        result.binding!!.cardBottom!!.performClick() // Save
        val saved = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "QR Business Card").listFiles()!!
        assertEquals(2, saved.size)
        result.binding!!.frameView!!.performClick() // Share
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(2, shared.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        // Home shows its shape beside its word and opens the main screen.
        val home = result.findViewById<View>(R.id.result_home)
        assertTrue(home.width > 0 && "Home" in AppStart.texts(result.findViewById(R.id.result_top_bar)))
        home.performClick()
        assertEquals(com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
