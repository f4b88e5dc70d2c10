/*
 * Runs a two-sided business card editor built around a view pager whose page 0 is the front and
 * whose other page is the back. The side helpers choose the sticker view, background image,
 * background model and text list for a side by reading the pager's current item. onCreate reads
 * the card's type, orientation and position from the generate_info extras, sizes the pager, adds
 * the two card fragments and registers this activity with static holders that onDestroy clears.
 * Selecting a card or sticker swaps bottom panels by inflating ViewStubs whose listeners call back
 * into this activity, and EditorController sheets host the background, add-item and QR option
 * panels. updateQrPreview turns the card's text fields into QR content per template and keeps the
 * back side's QR sticker in step. Background replacements and pinch zooms push CardActionModel
 * entries onto undoActions, emptying redoActions first.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import app.adapter.TabPagerAdapter
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.HomeBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardQRModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.example.colorpicker.Testing.HuePicker
import com.example.colorpicker.Testing.SatValPicker
import com.google.android.material.slider.RangeSlider
import app.ui.DialogButtonListener
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt
import app.businesscard.listeners.BCardBackgroundClickListener
import app.businesscard.listeners.BCardEditorTabClickListener
import app.businesscard.listeners.BCardTabClickListener
import app.businesscard.listeners.EditorClickListener
import app.businesscard.listeners.GradientApplyListener
import app.businesscard.listeners.GradientBackgroundDrawable
import app.businesscard.listeners.GradientSliderListener
import app.editor.EditorController
import sticker.DrawableSticker
import sticker.TextSticker
import app.ui2.Throttler
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import androidx.exifinterface.media.ExifInterface
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hm.admanagerx.isAppOpenAdShow
import com.tappx.bitmaps.u4_2
import app.ui.ActionClickListener
import app.ui.LayoutItemDelegate
import app.ui.StyleInflateListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import app.ui2.ViewAnimationListener
import app.cardtext.AddTextDialogFragment
import app.cardmodel.CardActionModel
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import app.cardmodel.CardTextModel
import app.businesscard.listeners.BCardStubInflater
import app.businesscard.listeners.CardSideInflateListener
import app.businesscard.listeners.NavigationItemSelectedListener
import actions.DelayedViewAction
import app.ui.CardTemplates
import app.ui.InflateListener
import app.ui.PremiumInflateListener
import actions.BCardOptionClickListener
import app.businesscard.listeners.BCardDialogChoiceHandler
import app.businesscard.listeners.BCardDismissListener
import app.businesscard.listeners.BCardDismissListener2
import app.businesscard.listeners.BCardEditorCallback
import app.businesscard.listeners.BCardInflateListener
import app.businesscard.listeners.BusinessCardMenuListener
import app.businesscard.listeners.ColorOptionClickListener
import app.businesscard.listeners.DialogShowListener
import app.businesscard.listeners.PanelInflateListener
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.escapeWifiField
import com.hm.admanagerx.isPremium
import android.app.Activity
import android.graphics.BitmapFactory
import android.text.Layout
import app.businesscard.listeners.BindingHolderFactory
import app.businesscard.listeners.RecyclerSetupListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.facebook.applinks.b_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.utility.logEvent
import app.businesscard.listeners.EditorPageListener
import app.businesscard.listeners.TapGestureListener
import app.businesscard.listeners.BCardEditorClickListener
import app.businesscard.listeners.BCardEditorTask
import app.businesscard.listeners.CardUpdateTask
import app.cards.AltCardImageFragment
import app.cards.CardImageFragment
import cardevents.CallbackHolder
import adevents.AdEventHolder
import java.util.Locale
import android.graphics.Canvas
import androidx.core.view.isVisible
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel


// Editor screen for designing the front and back of a business card.
class BCardEditorActivity : BaseActivity() {

        var textSticker: TextSticker? = null
        /**
         * The QR sticker on the back card that updateQrPreview creates and later swaps in place
         * through replaceSticker; showStickerEditor reads its styling to mark which colour entries
         * start selected.
         */
        var backgroundSticker: DrawableSticker? = null
        /**
         * The text sticker whose panel bindStickerOptions last opened. showColorPickerDialog
         * copies text, typeface, style, underline, alignment, strike-through and matrix from it
         * when given a text sticker, so it must be set before that dialog opens for text.
         */
        var cardTextModel: TextSticker? = null
        /**
         * Front and back sticker views. The page helpers below choose between them by pager page,
         * while updateQrPreview always draws into the back one.
         */
        var frontStickerView: StickerView? = null
        var frontBgImage: ImageView? = null
        var frontCardView: CardView? = null
        var backStickerView: StickerView? = null
        var backBgImage: ImageView? = null
        var backCardView: CardView? = null
        var cardContainer: CardView? = null
        var textDialog: EditorController? = null
        var qrDialog: EditorController? = null
        var backgroundDialog: EditorController? = null
        var frontBgPath: String? = null
        var backBgPath: String? = null
        var gestureDetector: GestureDetector? = null
        var qrText: String? = null
        // Where the saved card's front and back images were written (BCardActionListener).
        var frontPath: String? = null
        var backColorTag: String? = null
        var qrSticker: DrawableSticker? = null
        /**
         * Created in onCreate for the back side at 90 by 90 with no bitmap, and set to null in
         * onDestroy. When updateQrPreview builds a new QR it writes the content, bitmap, place and
         * size into this model, and its x and y place the new sticker.
         */
        var qrModel: BCardQRModel? = null
        /**
         * Per-side background settings such as flips, rotation and filter values. They are created
         * in onCreate, set to null in onDestroy, reset by resetImageTransform and read through
         * getActiveBgModel.
         */
        var frontBgModel: BCardBGModel? = null
        var backBgModel: BCardBGModel? = null
        var selectedColor: Int? = null
        val cardRepository = Throttler(1000L)
        lateinit var binding: HomeBinding
        /**
         * Finger distance in pixels when the current pinch started. Each scale step in
         * handleTouchZoom divides the current distance by it.
         */
        var pinchStartDistance = 1f
        /**
         * The value stickerIndex holds while a two-finger pinch is armed. handleTouchZoom checks
         * for it before scaling or recording a zoom.
         */
        private val maxPointers = 2

        /**
         * 0 while no pinch is in progress. It becomes maxPointers when a pinch starts with fingers
         * more than 10 px apart, and returns to 0 when a finger lifts.
         */
        private var stickerIndex = 0
        /**
         * Midpoint between the two fingers, stored when a pinch starts.
         */
        private val lastPoint = PointF()
        @JvmField val logTag = "CardEditorTag"
        private lateinit var editorState: TabPagerAdapter

        /**
         * Title read from the card_title extra in onCreate.
         */
        var cardTitle: String? = null
        /**
         * Template type from the card_type extra. updateQrPreview picks its QR content by
         * comparing this with names such as Twitter or Info. The value custom, together with
         * activeIndex -1, marks a custom card.
         */
        var backText: String? = null
        /**
         * 0 is logged as landscape and gives the wide pager. Any other value is logged as
         * portrait. updateQrPreview and the template icon lists treat 0, 1 and other values
         * separately.
         */
        var cardOrientation: Int = 0

        /**
         * Text models of the front card, in the order they were added. updateQrPreview reads them
         * by fixed index, so a template's fields must be added in the order and count it expects.
         * Entries are typed Any, but findCardTextModel casts every entry to CardTextModel.
         */
        val cardFields: ArrayList<Any> = ArrayList()
        /**
         * Text models of the back card. They follow the same rules as cardFields, and several
         * templates in updateQrPreview read them by index.
         */
        val backItems: ArrayList<Any> = ArrayList()
        val frontStickers: ArrayList<Any> = ArrayList()
        val backStickers: ArrayList<Any> = ArrayList()
        var flipped: Boolean = false
        /**
         * Position from the card_position extra. updateQrPreview uses it to choose among the Info
         * layouts. It is -1 only when the extra says so, because a missing key reads as 0.
         */
        var activeIndex: Int = -1
        /**
         * True only for a custom card, which onCreate gives an extra delayed update task.
         */
        var isCustomCard: Boolean = true


        /**
         * Helpers that need no instance: colour-matrix filters and flips for the background image,
         * panel helpers, gesture math and the colour picker sheet.
         */
        companion object {
            const val ZERO = 0

        /**
         * Returns 58% of the screen width in pixels, truncated. A 1080 px wide screen gives 626,
         * from 626.4. onCreate adds 100 dp to this for the landscape pager height.
         */
        fun computeCardWidth(activity: BCardEditorActivity): Int {
            val width = activity.resources.displayMetrics.widthPixels
            val size = (width * 0.58f).toInt()
            return size
        }

        /**
         * Builds four toggle entries in the fixed order Bold, Italic, Underline, Strike Through,
         * and marks them by position. textStyle follows Typeface numbering: 1 marks Bold, 2 marks
         * Italic, 3 marks both, and 0 or any other value marks neither.
         */
        fun buildTextOptions(textSticker: TextSticker): ArrayList<TextOptionItemModule> {
            val sticker = ArrayList<TextOptionItemModule>()
            sticker.add(TextOptionItemModule(R.drawable.pin_drawable_010c, "Bold", false))
            sticker.add(TextOptionItemModule(R.drawable.pin_drawable_0112, "Italic", false))
            sticker.add(TextOptionItemModule(R.drawable.pin_drawable_011c, "Underline", false))
            sticker.add(TextOptionItemModule(R.drawable.pin_drawable_011a, "Strike Through", false))
            sticker[2].selected = textSticker.isUnderline
            sticker[3].selected = textSticker.isStrikeThrough
            when (textSticker.textStyle) {
                1-> sticker[0].selected = true
                2-> sticker[1].selected = true
                3-> {
                    sticker[0].selected = true
                    sticker[1].selected = true
                }
            }
            return sticker
        }

        /**
         * Adds value to the red, green and blue offsets on the 0..255 scale and leaves alpha
         * alone. Value 30 turns the pixel (100, 100, 100) into (130, 130, 130), and results are
         * clamped to 255. Each filter method here replaces the view's previous colour filter, so
         * only the filter applied last is visible.
         */
        fun applyBrightnessFilter(view: ImageView, value: Float) {
            val colorMatrix = ColorMatrix()
            colorMatrix.set(
                floatArrayOf(
                    1f, ZERO.toFloat(), ZERO.toFloat(), ZERO.toFloat(), value,
                    ZERO.toFloat(), 1f, ZERO.toFloat(), ZERO.toFloat(), value,
                    ZERO.toFloat(), ZERO.toFloat(), 1f, ZERO.toFloat(), value,
                    ZERO.toFloat(), ZERO.toFloat(), ZERO.toFloat(), 1f, ZERO.toFloat()
                )
            )
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            view.colorFilter = colorFilter
        }

        /**
         * Scales each colour channel by value + 1 and shifts it so that mid grey 127.5 stays
         * fixed. Value 0.2 gives scale 1.2 and offset -25.5, so 200 becomes 214.5 and 127.5 stays
         * 127.5. Value 0 is the identity, and value -1 flattens everything to grey.
         */
        fun applyContrastFilter(view: ImageView, value: Float) {
            val f2 = value + 1f
            val translate = (f2 * -0.5f + 0.5f) * 255.0f
            val colorMatrix = ColorMatrix()
            colorMatrix.set(
                floatArrayOf(
                    f2, ZERO.toFloat(), ZERO.toFloat(), ZERO.toFloat(), translate,
                    ZERO.toFloat(), f2, ZERO.toFloat(), ZERO.toFloat(), translate,
                    ZERO.toFloat(), ZERO.toFloat(), f2, ZERO.toFloat(), translate,
                    ZERO.toFloat(), ZERO.toFloat(), ZERO.toFloat(), 1f, ZERO.toFloat()
                )
            )
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            view.colorFilter = colorFilter
        }

        /**
         * Sets a top-to-bottom two-colour gradient with 10 px corners as the view's background,
         * behind its image. If either colour is null the old background stays.
         */
        fun setGradientBackground(view: ImageView, startColor: Int?, endColor: Int?) {
            if (startColor != null && endColor != null) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(startColor, endColor)
                ).apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 10f
                }
                view.background = drawable
            }
        }

        /**
         * Follows the same null rule, but draws with GradientBackgroundDrawable using the gradient
         * stops' start and end positions.
         */
        fun setCustomGradientBackground(view: ImageView, startColor: Int?, endColor: Int?, startPos: Float, endPos: Float) {
            if (startColor != null && endColor != null) {
                view.background = GradientBackgroundDrawable(startColor, endColor, startPos, endPos)
            }
        }

        /**
         * value is a percentage, and positive values count three times as strongly: 50 gives
         * saturation 2.5 and -100 gives 0. Each row mixes the channels with the luminance weights
         * 0.3086, 0.6094 and 0.082. At saturation 1 the matrix is the identity, and at 0 every
         * channel becomes the same weighted grey.
         */
        fun applySaturationFilter(view: ImageView, value: Float) {
            val f2 = 1f + (if (value > 0.0f) (3 * value) / 100 else value / 100)
            val colorMatrix = ColorMatrix()
            val translate = (1f - f2) * 0.3086f
            val translate2 = (1f - f2) * 0.6094f
            val translate3 = (1f - f2) * 0.082f
            colorMatrix.set(
                floatArrayOf(
                    translate + f2,
                    translate2,
                    translate3,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    translate,
                    translate2 + f2,
                    translate3,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    translate,
                    translate2,
                    translate3 + f2,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    1f,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    1f
                )
            )
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            view.colorFilter = colorFilter
        }

        /**
         * Scales red by 1 + value and blue by 1 - value, leaving green and alpha unchanged. Value
         * 0.2 turns (100, 100, 100) into (120, 100, 80), and value 0 is the identity.
         */
        fun applyAlphaFilter(view: ImageView, value: Float) {
            val colorMatrix = ColorMatrix()
            colorMatrix.set(
                floatArrayOf(
                    value + 1f,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    1f,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    1f - value,
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    ZERO.toFloat(),
                    1f,
                    ZERO.toFloat()
                )
            )
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            view.colorFilter = colorFilter
        }

        /**
         * Builds a new circular colour picker sheet on each call. type selects what is edited: 1
         * is the active side's background model, 2 a drawable sticker's styling, 3 a text
         * sticker's gradient. Stickers are copied first, and the listeners receive both the copy
         * and the source. The slider, tab and colour listeners share the Ref holders created here,
         * so a value one of them changes is seen by the others. isSolid picks which tab is clicked
         * at the end.
         */
        fun showColorPickerDialog(
            activity: BCardEditorActivity,
            isSolid: Boolean,
            type: Int,
            drawableSticker: DrawableSticker? = null,
            textSticker: TextSticker? = null
        ) {
            val sourceSticker = drawableSticker
            val sourceText = textSticker
            val dialog = EditorController(activity, R.style.SheetDialog)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.ds_dialog_circular_color_picker, null)
            val imgClose = inflate.findViewById<ImageView>(R.id.img_close_dialog)
            val textView = inflate.findViewById<TextView>(R.id.solidTxt)
            val txtGradient = inflate.findViewById<TextView>(R.id.gradientTxt)
            val frameLayout = inflate.findViewById<FrameLayout>(R.id.alphaFl)
            // Shared by both tab listeners and the colour listener; it starts as isSolid.
            val solidBlock = Ref.BooleanRef()
            solidBlock.element = isSolid
            // Hex strings of the two gradient ends. They stay null unless an existing gradient
            // seeds them below, and they are passed to the slider and colour listeners.
            val firstColorHex = Ref.ObjectRef<String?>()
            val secondColorHex = Ref.ObjectRef<String?>()
            textView.apply {
                isClickable = true
            }
            txtGradient.apply {
                isClickable = true
            }

            // Starts true and is shared by both gradient stop listeners and by
            // GradientApplyListener.
            val selectedBackgroundIndex = Ref.BooleanRef()
            selectedBackgroundIndex.element = true
            // Positions of the two gradient stops, 0 and 1 at first. GradientSliderListener and
            // GradientApplyListener share them.
            val startGradPosition = Ref.FloatRef()
            val endGradPosition = Ref.FloatRef()
            endGradPosition.element = 1f
            val firstGradient = inflate.findViewById<ConstraintLayout>(R.id.clFirstGradient)
            val secondGradient = inflate.findViewById<ConstraintLayout>(R.id.clSecondGradient)
            firstGradient.apply {
                isClickable = true
            }
            secondGradient.apply {
                isClickable = true
            }
            val rangeSlider = inflate.findViewById<RangeSlider>(R.id.rangeSlider)
            val dsGradientBg = inflate.findViewById<View>(R.id.dsGradientBg)
            // Both thumbs use the same indicator drawable, one per slider value. The non-null
            // assertions fail if that drawable cannot be loaded.
            val sliderThumbDrawables: Array<Drawable?> = arrayOfNulls<Drawable>(2)
            sliderThumbDrawables[0] = ContextCompat.getDrawable(activity, R.drawable.ds_ic_gradient_slider_indicator)
            sliderThumbDrawables[1] = ContextCompat.getDrawable(activity, R.drawable.ds_ic_gradient_slider_indicator)
            val paletteView = inflate.findViewById<SatValPicker>(R.id.paletteView)
            val hueSeekBar = inflate.findViewById<HuePicker>(R.id.hueSeekBar)
            val ivFirstGradientColor = inflate.findViewById<TextView>(R.id.firstGradientColor)
            val ivSecondGradientColor = inflate.findViewById<TextView>(R.id.secondGradientColor)
            rangeSlider.setCustomThumbDrawablesForValues(sliderThumbDrawables[0]!!, sliderThumbDrawables[1]!!)
            // The slider starts at the full 0..1 range; a saved gradient overwrites this in the
            // branches below.
            rangeSlider.values = listOf(startGradPosition.element, endGradPosition.element)
            val stickerCopy = Ref.ObjectRef<DrawableSticker?>()
            val textCopy = Ref.ObjectRef<TextSticker?>()
            // The copy takes the source's bitmap, label, styling and matrix. The listeners get it
            // alongside sourceSticker.
            if (sourceSticker != null) {
                stickerCopy.element = DrawableSticker(activity, sourceSticker.bitmap, true, sourceSticker.label)
                stickerCopy.element!!.styling = sourceSticker.styling
                stickerCopy.element!!.setMatrix(sourceSticker.matrix)
            }
            // The text copy takes its text, typeface, style, underline, alignment, strike-through
            // and matrix from activity.cardTextModel; sourceText supplies only the size.
            // cardTextModel must be non-null here, or the assertions throw.
            if (sourceText != null) {
                textCopy.element = TextSticker(activity, activity.cardTextModel!!.text, sourceText.textSize)
                textCopy.element!!.typeface = activity.cardTextModel!!.typeface
                textCopy.element?.applyTextStyle(activity.cardTextModel!!.textStyle)
                textCopy.element?.applyUnderline(activity.cardTextModel!!.isUnderline)
                textCopy.element?.applyAlignment(activity.cardTextModel!!.alignment)
                textCopy.element?.applyStrikeThrough(activity.cardTextModel!!.isStrikeThrough)
                textCopy.element?.setMatrix(activity.cardTextModel!!.matrix)
            }
                // Each branch first shows a placeholder preview. Then, if the edited object
                // already has a gradient with both colours set and neither equal to -1, the branch
                // seeds the hue, hex strings, preview and slider from it.
                when (type) {
                3 -> {
                    dsGradientBg.background = activity.createGradientBackground(
                        GradientDrawable.Orientation
                            .LEFT_RIGHT, R.color.purple_200, R.color.teal_200
                    )
                    dsGradientBg.clipToOutline = true
                    dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND

                    textCopy.element?.apply {
                        if (gradientStartColor != null && gradientEndColor != null) {
                            if (gradientStartColor != -1 && gradientEndColor != -1) {
                                val hsv = FloatArray(3)
                                // colorToHSV gives the hue in degrees from 0 to 360. The seek bar
                                // gets it truncated, so 210.7 becomes 210.
                                Color.colorToHSV(gradientStartColor!!, hsv)
                                paletteView.hue = hsv[0]

                                hueSeekBar.setProgress(hsv[0].toInt())

                                // toHexString of 0xFF336699 is ff336699, and removing ff leaves
                                // #336699.
                                firstColorHex.element = "#${Integer.toHexString(gradientStartColor!!).replace("ff", "")}"
                                secondColorHex.element = "#${Integer.toHexString(gradientEndColor!!).replace("ff", "")}"

                                dsGradientBg.background = activity.createGradientBackground(
                                    GradientDrawable.Orientation.LEFT_RIGHT, gradientStartColor!!,
                                    gradientEndColor!!
                                )
                                dsGradientBg.clipToOutline = true
                                dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND
                                rangeSlider.values = listOf(textCopy.element!!.gradientStartPos, textCopy.element!!.gradientEndPos)
                            }
                        }
                    }
                }

                2 -> {
                    dsGradientBg.background = activity.createGradientBackground(
                        GradientDrawable.Orientation
                            .LEFT_RIGHT, R.color.purple_200, R.color.teal_200
                    )
                    dsGradientBg.clipToOutline = true
                    dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND

                    stickerCopy.element?.apply {
                        if (styling?.firstColor != null && styling?.secondColor != null) {
                            if (styling?.firstColor != -1 && styling?.secondColor != -1) {
                                val hsv = FloatArray(3)
                                Color.colorToHSV(styling?.firstColor!!, hsv)
                                paletteView.hue = hsv[0]

                                hueSeekBar.setProgress(hsv[0].toInt())

                                firstColorHex.element = "#${Integer.toHexString(styling?.firstColor!!).replace("ff", "")}"
                                secondColorHex.element = "#${Integer.toHexString(styling?.secondColor!!).replace("ff", "")}"

                                dsGradientBg.background = activity.createGradientBackground(
                                    GradientDrawable.Orientation.LEFT_RIGHT, styling?.firstColor!!,
                                    styling?.secondColor!!
                                )
                                dsGradientBg.clipToOutline = true
                                dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND
                                rangeSlider.values = listOf(styling?.startGradientPos, styling?.endGradientPos)
                            }
                        }
                    }
                }

                1 -> {
                    dsGradientBg.background = activity.createGradientBackground(
                        GradientDrawable.Orientation
                            .LEFT_RIGHT, R.color.purple_200, R.color.teal_200
                    )
                    dsGradientBg.clipToOutline = true
                    dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND

                    // Each getBackgroundModel call picks the side from the current pager page. A
                    // side without a model yields a new default model on every call.
                    if (activity.getBackgroundModel().gradientStartColor != null && activity.getBackgroundModel().gradientEndColor != null) {
                        if (activity.getBackgroundModel().gradientStartColor != -1 && activity.getBackgroundModel().gradientEndColor != -1) {
                            val hsv =
                                FloatArray(3)
                            Color.colorToHSV(activity.getBackgroundModel().gradientStartColor!!, hsv)

                            paletteView.hue = hsv[0]

                            hueSeekBar.setProgress(hsv[0].toInt())

                            firstColorHex.element =
                                "#${Integer.toHexString(activity.getBackgroundModel().gradientStartColor!!).replace("ff", "")}"
                            secondColorHex.element =
                                "#${Integer.toHexString(activity.getBackgroundModel().gradientEndColor!!).replace("ff", "")}"

                            dsGradientBg.background = activity.createGradientBackground(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                activity.getBackgroundModel().gradientStartColor!!, activity.getBackgroundModel().gradientEndColor!!
                            )
                            dsGradientBg.clipToOutline = true
                            dsGradientBg.outlineProvider =
                                ViewOutlineProvider.BACKGROUND
                            rangeSlider.values =
                                listOf(
                                    activity.getBackgroundModel().gradientStartPos,
                                    activity
                                        .getBackgroundModel().gradientEndPos,
                                )
                        }
                    }
                }
            }
            // Slider moves go to GradientSliderListener together with the shared positions, hex
            // strings, type and both sticker objects.
            rangeSlider.addOnChangeListener(
                GradientSliderListener(
                    startGradPosition,
                    endGradPosition,
                    firstColorHex,
                    secondColorHex,
                    type,
                    activity,
                    stickerCopy,
                    sourceSticker,
                    textCopy
                )
            )

            val ivMinus = inflate.findViewById<ImageView>(R.id.ivMinus)
            val ivPlus = inflate.findViewById<ImageView>(R.id.ivPlus)
            // Each gradient stop's listener receives the stop that was tapped and the other stop,
            // plus the shared selection flag.
            firstGradient.setOnClickListener(
                BCardBackgroundClickListener(
                    selectedBackgroundIndex,
                    firstGradient,
                    activity,
                    secondGradient,
                    2
                )
            )
            secondGradient.setOnClickListener(
                BCardBackgroundClickListener(
                    selectedBackgroundIndex,
                    secondGradient,
                    activity,
                    firstGradient,
                    3
                )
            )

            // Minus is bound to the first gradient colour label and plus to the second.
            ivMinus?.setOnClickListener(EditorClickListener(ivFirstGradientColor, activity, 3))

            ivPlus?.setOnClickListener(EditorClickListener(ivSecondGradientColor, activity, 4))

            textView.setOnClickListener(BCardTabClickListener(solidBlock, textView, activity, txtGradient, frameLayout, secondGradient, 1))
            txtGradient.setOnClickListener(
                BCardEditorTabClickListener(
                    solidBlock,
                    textView,
                    activity,
                    txtGradient,
                    frameLayout,
                    secondGradient,
                    firstGradient,
                    0
                )
            )
            // The click happens after all tab listeners are attached, so the chosen tab's listener
            // sets up the first state. Moved above them, it would click a view with no listener.
            if (isSolid) textView.performClick() else txtGradient.performClick()

            // A hue change only moves the palette. A colour is applied when the palette reports a
            // selection to GradientApplyListener.
            hueSeekBar.setOnHuePickedListener {
                paletteView.updateHue(it)
            }

            if (paletteView != null) {
                paletteView.setOnColorSelectedListener(
                    GradientApplyListener(
                        dialog,
                        activity,
                        selectedBackgroundIndex,
                        firstColorHex,
                        secondColorHex,
                        paletteView,
                        ivFirstGradientColor,
                        solidBlock,
                        ivSecondGradientColor,
                        dsGradientBg,
                        type,
                        startGradPosition,
                        endGradPosition,
                        stickerCopy,
                        sourceSticker,
                        textCopy
                    )
                )
            }

            imgClose.setOnClickListener(DialogButtonListener(dialog, 2))
            dialog.setContentView(inflate)
            dialog.show()

        }

        /**
         * Returns the straight-line distance between pointers 0 and 1, truncated to whole pixels:
         * dx 3 and dy 4 give 5, and dx 1 and dy 1 give 1. The event must hold at least two
         * pointers.
         */
        fun getPointerDistance(event: MotionEvent): Float {
            val dx = event.getX(ZERO) - event.getX(1)
            val dy = event.getY(ZERO) - event.getY(1)
            return sqrt((dx * dx + dy * dy).toDouble()).toInt().toFloat()
        }

        // Decodes the image and applies the rotation stored in its EXIF data
        @JvmStatic
        fun loadRotatedBitmap(activity: BCardEditorActivity, uri: Uri): Bitmap = activity.contentResolver.openInputStream(uri)?.use { stream ->
                val exif = ExifInterface(stream)
                // The stream is used only to read the orientation tag. Other orientation values,
                // such as the mirrored ones, count as no rotation. If openInputStream returns
                // null, the function returns a blank 1 by 1 bitmap instead.
                val rotation = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // The image is decoded through a second, separate read of the uri. The stream
                // above is closed by use when the block ends.
                val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                // A 90 or 270 degree rotation swaps width and height, so a 4000 by 3000 photo
                // becomes 3000 by 4000.
                Matrix().apply { postRotate(rotation.toFloat()) }.let { matrix ->
                    val bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap1
                }
            } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        @JvmStatic
        fun showTextEditor(activity: BCardEditorActivity, sticker: TextSticker) {
            // Opens the text dialog prefilled with the sticker's text, and sets its editorHost to
            // a u4_2 built with the activity and the sticker.
            AddTextDialogFragment.show(activity, sticker.text).also {
                it.editorHost = u4_2(23, activity, false, sticker)
            }
        }

        @JvmStatic
        fun delayedShow(popup: View, anchor: FrameLayout) {
            // Posts DelayedViewAction for the popup on the anchor, to run 200 ms later.
            anchor.postDelayed(DelayedViewAction(popup, 3), 200)
        }

        @JvmStatic
        fun animateFadeOut(container: View, target: FrameLayout) {
            // Fades the target from opaque to transparent over 200 ms. ViewAnimationListener
            // receives the target and the container for the animation's callbacks.
            val fadeAnimation = AlphaAnimation(1f, 0f).apply {
                duration = 200L
                setAnimationListener(ViewAnimationListener(target, container, 1))
            }
            target.startAnimation(fadeAnimation)
        }

        @JvmStatic
        fun flipHorizontally(imageView: ImageView, isFlipped: Boolean) {
            // scaleX -1 mirrors the view around its pivot, and false restores 1. Any other
            // horizontal scale on that view is overwritten either way.
            if (isFlipped) {
                imageView.scaleX = -1f
            } else {
                imageView.scaleX = 1f
            }
        }

        /** A warmth filter: positive values raise red and lower blue, negative ones the reverse. */
        @JvmStatic
        fun applyWarmFilter(view: ImageView, value: Float) {
            // value is a percentage, and the full range shifts 20% of 255. Value 50 adds 25.5 to
            // red and takes 25.5 from blue; value 100 shifts by 51.
            val shift = value / 100f * 255f * 0.2f
            view.colorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
                1f, 0f, 0f, 0f, shift,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, -shift,
                0f, 0f, 0f, 1f, 0f)))
        }

        // The names the editor's listeners use for the helpers above.
        @JvmStatic fun applyHorizontalFlip(imageView: ImageView, isFlipped: Boolean) = flipHorizontally(imageView, isFlipped)
        @JvmStatic fun applyVerticalFlip(imageView: ImageView, isFlipped: Boolean) = flipVertically(imageView, isFlipped)
        @JvmStatic fun flipHorizontal(imageView: ImageView, isFlipped: Boolean) = flipHorizontally(imageView, isFlipped)
        @JvmStatic fun flipVertical(imageView: ImageView, isFlipped: Boolean) = flipVertically(imageView, isFlipped)

        /** Puts a panel into the editor's bottom container, in place of the one shown before. */
        @JvmStatic
        fun attachPanel(panel: View, container: FrameLayout) {
            // Removing first keeps exactly one panel in the container, whatever was there before.
            container.removeAllViews()
            container.addView(panel)
        }

        @JvmStatic fun showPanel(panel: View, container: FrameLayout) = delayedShow(panel, container)

        @JvmStatic
        fun flipVertically(imageView: ImageView, isFlipped: Boolean) {
            // scaleY -1 mirrors top to bottom. As with the horizontal flip, any other vertical
            // scale on that view is overwritten.
            if (isFlipped) {
                imageView.scaleY = -1f
            } else {
                imageView.scaleY = 1f
            }
        }

        @JvmField
        val cardSize: Int = 0
    }

    var activePanel: TextSticker? = null

    /**
     * The QR sticker that showStickerEditor last opened, which the colour and style lists of that
     * panel act on.
     */
    var currentQrModel: DrawableSticker? = null

    /**
     * Side views: setActiveCard compares the two cards by identity, and resetImageTransform picks
     * the front or back model by comparing against frontImage.
     */
    var frontImage: ImageView? = null

    var frontCard: CardView? = null

    var backImage: ImageView? = null

    var backCard: CardView? = null

    /**
     * The JVM names are renamed so the generated getter does not clash with the
     * getActiveCardView() function declared below.
     */
    @get:JvmName("activeCardViewField") @set:JvmName("activeCardViewField")
    var activeCardView: CardView? = null

    /**
     * addItemDialog, backDialog and editDialog remember the last sheet of each kind.
     * onBackPressed, setActiveCard, resetEditor, resetStickerEditor and onActivityResult dismiss
     * them through these fields.
     */
    var addItemDialog: EditorController? = null

    var backDialog: EditorController? = null

    var editDialog: EditorController? = null

    var currentPosition: Int = 0

    /**
     * Edit history, newest last. Each push in this file clears redoActions first, and
     * updateAlphaIndicators shows whether either list has entries.
     */
    val undoActions = ArrayList<CardActionModel>()

    val redoActions = ArrayList<CardActionModel>()

    /**
     * Fills a background option sheet. options.ordinal picks the layout for the sheet's ViewStub,
     * and the inflate listener is set just before inflate() so it can wire that layout. A ViewStub
     * inflates only once, so each sheet view supports a single call, and an ordinal above 3
     * throws.
     */
    fun inflateOptionPanel(view: View, options: BGOptions, editorController: EditorController) {

        // Extract Layout Stub & TextView
        val layoutStub = view.findViewById<ViewStub>(R.id.layoutStub)

        val textView = view.findViewById<TextView>(R.id.textView)

        val confirmButton = view.findViewById<ImageView>(R.id.btnConfirm)

        // Shared between the confirm button and the inflated panel
        val contentRef = Ref.ObjectRef<ConstraintLayout?>()

        val selectionRef = Ref.ObjectRef<ConstraintLayout?>()

        // The confirm button is wired before inflation. For ordinal 3 the same two refs go to
        // StyleInflateListener, which is how the button and the style panel share views.
        confirmButton.setOnClickListener(
            ActionClickListener(
                options,
                selectionRef,
                textView,
                this,
                editorController,
                contentRef
            )
        )

        when (options.ordinal) {
            0 -> {

                // Adjust height based on 2.25/3 of screen
                val displayMetrics = DisplayMetrics()
                // On a 2400 px tall screen the panel gets 1800 px. Setting the height on the
                // stub's params works because inflate() gives those params to the inflated layout.
                windowManager.defaultDisplay.getMetrics(displayMetrics)

                val titlePanelHeight: Double = displayMetrics.heightPixels * 2.25 / 3

                val params = layoutStub.layoutParams as ViewGroup.LayoutParams
                params.height = titlePanelHeight.toInt()
                layoutStub.layoutParams = params

                textView.text = resources.getString(R.string.t_multitabhost_extras)

                // Set inflation target and bind delegate
                layoutStub.setLayoutResource(R.layout.card_options_extras)
                // The template icons follow the current side and the card's orientation.
                val listener = BCardInflateListener(
                    LayoutItemDelegate(8),
                    if (getCardType() == CardType.FRONT)
                        CardTemplates.getCardIconsVariantF(cardOrientation)
                    else
                        CardTemplates.getCardIconsVariantB(cardOrientation),
                    editorController,
                    this
                )
                layoutStub.setOnInflateListener(listener)
                layoutStub.inflate()

            }

            1 -> {
                textView.text = resources.getString(R.string.t_multitabhost_edit)

                // Set inflation target and bind stub inflater
                layoutStub.setLayoutResource(R.layout.card_options_edit)
                val inflater = BCardStubInflater(this, 0)
                layoutStub.setOnInflateListener(inflater)
                layoutStub.inflate()
            }

            2 -> {
                // The flip flags are copied from the active side's model into refs that the flip
                // panel's listener holds.
                val isVerticallyFlipped = Ref.BooleanRef()
                isVerticallyFlipped.element = getActiveBgModel().isVerticalFlip

                val isHorizontallyFlipped = Ref.BooleanRef()
                isHorizontallyFlipped.element = getActiveBgModel().isHorizontalFlip

                textView.text = resources.getString(R.string.t_multitabhost_flip)

                // Set inflation target and bind listener
                layoutStub.setLayoutResource(R.layout.card_options_flip)
                val listener = CardSideInflateListener(
                    this,
                    isVerticallyFlipped,
                    isHorizontallyFlipped,
                    0
                )
                layoutStub.setOnInflateListener(listener)
                layoutStub.inflate()
            }

            3 -> {
                textView.text = resources.getString(R.string.t_multitabhost_style)

                layoutStub.setLayoutResource(R.layout.template_selector_picker_standalone)

                // Build inflater with references
                val styleInflateListener = StyleInflateListener(
                    contentRef,
                    selectionRef,
                    this,
                    editorController,
                    confirmButton
                )

                layoutStub.setOnInflateListener(styleInflateListener)
                layoutStub.inflate()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Records the background replacement for undo, then loads the new background
    fun replaceCardBackground(path: String, cardType: CardType) {
        val bgModel: BCardBGModel?
        val imageView: ImageView?
        if (cardType == CardType.FRONT) {
            bgModel = frontBgModel
            imageView = frontImage
        } else {
            bgModel = backBgModel
            imageView = backImage
        }
        // Flip state is read before resetImageTransform sets both scales back to 1; read
        // afterwards, it would always be false.
        val isVerticalFlip = imageView?.scaleY == -1.0f
        val isHorizontalFlip = imageView?.scaleX == -1.0f
        // A new edit starts a new line of history, so redo is emptied before the push.
        redoActions.clear()
        // The recorded model holds the new path plus the view's current rotation, alpha and scaleX
        // and the side model's brightness, contrast, warmth and saturation. Missing values fall
        // back to 1 for brightness, alpha and scale, and to 0 for the rest.
        val model = BCardBGModel(
            null,
            path,
            imageView?.rotation ?: 0f,
            bgModel?.brightness ?: 1f,
            imageView?.alpha ?: 1f,
            bgModel?.contrast ?: 0f,
            bgModel?.warm ?: 0f,
            bgModel?.saturation ?: 0f,
            imageView?.scaleX ?: 1f,
            isVerticalFlip,
            isHorizontalFlip
        )
        undoActions.add(CardActionModel(cardType, ActionOptions.REPLACE, null, null, model))
        updateAlphaIndicators()
        if (imageView != null) {
            // Clears rotation, alpha, scale and colour filter on the view and resets the side
            // model before the new image loads.
            resetImageTransform(imageView)
        }
        if (imageView != null) {
            // Once drawn, the side's model names the design it shows.
            loadCardBackground(imageView, path) { (if (cardType == CardType.FRONT) frontBgModel else backBgModel)?.cardName = path }
        }
    }

    /**
     * Moves the add button and bottom bar for an expanded or collapsed sheet. setLayoutParams is
     * called after each change so the edited constraints take effect. onPickerDismissed calls this
     * with false.
     */
    fun updateLayoutForPanel(isBottomSheetExpanded: Boolean) {
        Log.d(logTag, "-- $isBottomSheetExpanded")
        if (isBottomSheetExpanded) {
            (binding?.addButton?.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 1f
                binding?.addButton?.setLayoutParams(this)
            }
            (binding?.bottomBar?.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Falls back to 0 when the pager is missing. 0 is ConstraintLayout's PARENT_ID, so
                // the bar would then be tied to the parent.
                topToBottom = binding?.viewPager?.id ?: 0
                binding?.bottomBar?.setLayoutParams(this)
            }
        } else {
            (binding?.addButton?.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Collapsed: both vertical edges of the button are tied to the pager's bottom
                // edge. The bar's edges are then tied to the button's top and bottom, so the bar
                // lines up with the button.
                bottomToBottom = binding?.viewPager?.id ?: 0
                topToBottom = binding?.viewPager?.id ?: 0
                binding?.addButton?.setLayoutParams(this)
            }
            (binding?.bottomBar?.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = binding?.addButton?.id ?: 0
                topToTop = binding?.addButton?.id ?: 0
                binding?.bottomBar?.setLayoutParams(this)
            }
        }
    }

    /**
     * tertiaryView shows whether undoActions has entries and secondaryView whether redoActions
     * does: 255 means full opacity, 60 means dimmed. recordAction, updateCard, finishEditing and
     * the other indicator aliases below call only this.
     */
    fun updateAlphaIndicators() {
        if (undoActions.size > 0) {
            (binding?.sectionOne?.tertiaryView as ImageView?)?.imageAlpha = 255
        } else {
            (binding?.sectionOne?.tertiaryView as ImageView?)?.imageAlpha = 60
        }
        if (redoActions.size > 0) {
            (binding?.sectionOne?.secondaryView as ImageView?)?.imageAlpha = 255
        } else {
            (binding?.sectionOne?.secondaryView as ImageView?)?.imageAlpha = 60
        }
    }

    /**
     * isAppOpenAdShow is called with false before the chooser starts. The picked image comes back
     * in onActivityResult under request code 110.
     */
    fun openImagePicker() {
        isAppOpenAdShow(this, false)
        val intent = Intent().apply {
            // Asks for any image type through ACTION_GET_CONTENT, wrapped in a chooser titled
            // Select Picture.
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 110)
    }

    // Builds the default text fields and marks the ones matching the sticker's alignment and flags
    fun createDefaultCardTexts(sticker: TextSticker): ArrayList<CardTextModel> {

        // Builds exactly six front-side entries in fixed order, because the selection below
        // addresses them by index.
        val data = arrayListOf<CardTextModel>()

        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_qr_name), resources.getColor(R.color.editText_Color), false, false, false, 1, 24f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_phone), resources.getColor(R.color.editText_Color), false, false, false, 3, 20f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_paste), resources.getColor(R.color.editText_Color), false, false, false, 0, 18f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_copy_to_clipboard), resources.getColor(R.color.editText_Color), false, false, false, 2, 18f, null))
        // Entries 4 and 5 carry different flags from the first four. They are selected by the
        // sticker's italic and bold state below.
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_share), resources.getColor(R.color.editText_Color), false, true, false, 0, 18f, null))
        data.add(CardTextModel(CardType.FRONT, getString(R.string.lbl_in_active), resources.getColor(R.color.editText_Color), true, false, false, 0, 18f, null))

        // The selected style entry is the one whose typeface style equals the sticker's text style:
        // 0 -> copy, 1 -> name, 2 -> phone, 3 -> paste. Any other value selects none of them.
        when (sticker.textStyle) {
            0 -> {
                data[2].isSelected = true

            }

            1 -> {
                data[0].isSelected = true

            }

            2 -> {
                data[3].isSelected = true

            }

            3 -> {
                data[1].isSelected = true

            }
        }

        // Italic and bold add to the style selection, so up to three entries can end up selected.
        if (sticker.isItalic) {
            data[4].isSelected = true
        }
        if (sticker.isBold) {
            data[5].isSelected = true
        }
        return data
    }

    /**
     * Clears the view's alpha, rotation, scale and filter, then resets the matching side model:
     * rotation to 0 and the other values to 1. Any view other than frontImage counts as the back,
     * and the model's flip flags are left as they are.
     */
    fun resetImageTransform(view: ImageView) {
        view.alpha = 1f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.colorFilter = null
        if (view == frontImage) {
            frontBgModel?.apply {
                rotation = 0f
                brightness = 1f
                opacity = 1f
                contrast = 1f
                warm = 1f
                saturation = 1f
            }
        } else {
            backBgModel?.apply {
                rotation = 0f
                brightness = 1f
                opacity = 1f
                contrast = 1f
                warm = 1f
                saturation = 1f
            }
        }
    }

    /**
     * Highlights one card and opens its panels, or, when isActive is false, clears the selection.
     * With isScrolling true the pager stays where it is; otherwise it animates to page 0 for the
     * front or 1 for the back. In the active case the two crop navigation views get listeners
     * rebuilt for this card, even if the card matched neither side.
     */
    fun setActiveCard(card: CardView, isActive: Boolean, isScrolling: Boolean) {
        if (isActive) {
            if (card == frontCard) {
                if (!isScrolling) {
                    binding?.viewPager?.setCurrentItem(0, true)
                }
                activeCardView = frontCard
                frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_selectable)
                backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
                // Panels inflate only when the side shows something: a drawable that is not a
                // bitmap drawable, or a bitmap drawable that holds a bitmap.
                if ((frontImage?.drawable != null) && ((frontImage!!.drawable !is BitmapDrawable) || (frontImage!!.drawable as BitmapDrawable).bitmap != null)) {
                    inflateViewStubs()
                }
            } else if (card == backCard) {
                if (!isScrolling) {
                    binding?.viewPager?.setCurrentItem(1, true)
                }
                activeCardView = backCard
                frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
                backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_selectable)
                if ((backImage?.drawable != null) && ((backImage!!.drawable !is BitmapDrawable) || (backImage!!.drawable as BitmapDrawable).bitmap != null)) {
                    inflateViewStubs()
                }
            }
            (binding?.cropPanel?.cropButton as BottomNavigationView?)?.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(this, card, 0))
            (binding?.cropPanel?.cropImage as BottomNavigationView?)?.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(this, card, 1))

        } else {
            // Deselecting: activeCardView becomes null, the pager may scroll again, an open QR
            // sheet closes, and both cards lose their highlight before the navigation views hide.
            activeCardView = null
            binding?.viewPager?.scrollEnabled = true
            if (backDialog?.isShowing() == true) {
                backDialog?.dismiss()
            }
            frontCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
            backCard?.background = ContextCompat.getDrawable(this, R.drawable.ic_imghost_container_alt)
            hideBottomNavigation()
        }
    }

    /**
     * Hides each of the four crop panel views that exists. Each is cast to BottomNavigationView,
     * so a view of another type in one of those slots throws.
     */
    fun hideBottomNavigation() {
        if (binding?.cropPanel?.cropImage != null) {
            (binding?.cropPanel?.cropImage as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.cropButton != null) {
            (binding?.cropPanel?.cropButton as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.extraBinding != null) {
            (binding?.cropPanel?.extraBinding as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
        if (binding?.cropPanel?.panelOne != null) {
            (binding?.cropPanel?.panelOne as BottomNavigationView?)?.let {
                setViewGone(
                    it
                )
            }
        }
    }

    /**
     * Searches the side's list in order for the first model whose value equals the sticker's text.
     * With duplicate texts the earliest added wins, and no match returns null. Every entry must be
     * a CardTextModel, or the cast throws.
     */
    fun findCardTextModel(sticker: TextSticker, isFrontCard: Boolean): CardTextModel? {
        val model = if (isFrontCard) cardFields else backItems
        for (next in model) {
            val cardTextModel = next as CardTextModel
            if (cardTextModel.value == sticker.text) {
                return cardTextModel
            }
        }
        return null
    }


    // --- Helpers ---


    fun getActiveStickerView(): StickerView? {
        // Page 0 is the front; any other page, or a missing binding, gives the back.
        // getActiveImage and getCardType follow the same rule.
        return if (binding?.viewPager?.currentItem == 0) {
            frontStickerView
        } else {
            backStickerView
        }
    }

    fun getActiveBgModel(): BCardBGModel {
        return if (binding?.viewPager?.currentItem == 0) {
            // A side without a model gets a new default model on each call, so changes made to the
            // returned model are not kept.
            frontBgModel ?: BCardBGModel()
        } else {
            backBgModel ?: BCardBGModel()
        }
    }

    fun getActiveImage(): ImageView? {
        return if (binding?.viewPager?.currentItem == 0) {
            frontImage
        } else {
            backImage
        }
    }

    var activeSticker: DrawableSticker? = null

    var cardBgModel: BCardBGModel? = null

    val extraItems = ArrayList<Any>()

    var selectedIndex = 0

    var isModified = false

    var pageIndex = 0


    // Loads the named .jpg image into the view, then runs the callback.
    fun loadPreviewImage(view: ImageView, name: String, onLoaded: () -> Unit) {
        // The placeholder colour shows until loadImage fills the view. .jpg is appended to the
        // name, so card_3 loads card_3.jpg.
        view.setBackgroundColor(view.resources.getColor(R.color.pin_color_0547))
        AppUtils.loadImage(this, "$name.jpg", view) { onLoaded() }
    }

    /**
     * Opens the add-item sheet for the current side. It holds a grid of template icons chosen by
     * side and orientation, and a bottom menu whose listener gets the sheet's container and title.
     * A new sheet is built each time and stored in addItemDialog, which onBackPressed and the
     * request 200 result dismiss.
     */
    fun showAddItemDialog() {
        // Deselects first, so no sticker stays selected behind the sheet.
        getActiveStickerView()?.deselectSticker()

        val dialog = EditorController(this, R.style.BCardSheetTheme)
        addItemDialog = dialog
        val inflate =
            dialog.layoutInflater.inflate(R.layout.bcard_add_item_sheet, null as ViewGroup?)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.getBehavior().setState(3)
        // The peek height is half the screen: 1200 px on a 2400 px display.
        dialog.getBehavior().setPeekHeight(resources.displayMetrics.heightPixels / 2)
        dialog.setOnShowListener(DialogShowListener(this, 3))
        dialog.setOnDismissListener(BCardDismissListener2(this, 1))
        val findViewById =
            inflate.findViewById<BottomNavigationView>(R.id.bcard_add_menu)
        val ref2 = Ref.ObjectRef<View>()
        val ref3 = Ref.ObjectRef<View>()
        val bottomSheetContainer = inflate.findViewById<FrameLayout>(R.id.bcard_add_container)
        val headerTitleText = inflate.findViewById<TextView>(R.id.bcard_add_title)
        val childCardView = inflate.findViewById<ImageView>(R.id.bcard_add_close)

        headerTitleText.text = resources.getString(R.string.bcard_add_item_title)
        childCardView.setOnClickListener(
            BCardOptionClickListener(
                this,
                ref3,
                childCardView,
                headerTitleText,
                5
            )
        )

        // The grid is inflated against the container for its layout params but not attached
        // (false). It is added after any previous content is removed.
        val gridView = LayoutInflater.from(this).inflate(R.layout.bcard_add_item_grid, bottomSheetContainer, false)
        bottomSheetContainer.removeAllViews()
        bottomSheetContainer.addView(gridView)

        val adapterxabtion = LayoutItemDelegate(12)
        val views = if (getCardType()==CardType.FRONT) CardTemplates.getCardIconsVariantF(cardOrientation) else CardTemplates.getCardIconsVariantB(cardOrientation)
        val recyclerView = gridView.findViewById<RecyclerView>(R.id.gridview)
        recyclerView?.adapter = adapterxabtion
        adapterxabtion.setItems(views)

        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val cardLayoutParams: ViewGroup.LayoutParams = recyclerView.layoutParams
        // The grid is two thirds of the screen tall: a 2400 px display gives 1600 px.
        cardLayoutParams.height = (metrics.heightPixels / 1.5).toInt()
        recyclerView.layoutParams = cardLayoutParams

        adapterxabtion.onBind = BCardDialogChoiceHandler(
            dialog,
            this,
            2
        )

        // The menu listener receives the container, grid, title, close button, dialog and both
        // refs. ref3 is also held by the close button's listener, so both see the same value.
        findViewById?.setOnNavigationItemSelectedListener(
            BusinessCardMenuListener(
                this,
                bottomSheetContainer,
                gridView,
                headerTitleText,
                ref2,
                ref3,
                dialog,
                childCardView
            )
        )

        if(!dialog.isShowing)
        dialog.show()
    }

    /**
     * Builds a new dialog on each call; its content is filled by inflateOptionPanel, and the card
     * is handed to the dismiss listener.
     */
    fun showBgOptionsDialog(card: CardView, options: BGOptions) {
        val dialog = EditorController(this, R.style.BCardSheetTheme)
        // Stored in editDialog so that resetEditor, resetStickerEditor, onBackPressed and the 1001
        // to 1004 results can dismiss it.
        editDialog = dialog
        val inflate = dialog.layoutInflater.inflate(R.layout.pin_layout_005b, null)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.setOnShowListener(
            DialogShowListener(this, 0)
        )
        dialog.setOnDismissListener(
            BCardDismissListener(
                this,
                card,
                0
            )
        )
        // Runs after setContentView, so inflateOptionPanel fills the view that is already the
        // dialog's content.
        inflateOptionPanel(inflate, options, dialog)
        dialog.show()
    }

    /**
     * The side comes from the model, not from the pager page. The model joins its side's list
     * before the view gets the sticker, so findCardTextModel and updateQrPreview's fixed indexes
     * can see it.
     */
    fun addSticker(textModel: CardTextModel, shouldScale: Boolean, saveText: Boolean) {
        if (textModel.cardType == CardType.FRONT) {
            cardFields.add(textModel)
            frontStickerView?.addTextSticker(
                textModel,
                shouldScale,
                saveText,
                frontImage
            )
        } else {
            backItems.add(textModel)
            backStickerView?.addTextSticker(
                textModel,
                shouldScale,
               saveText,
                backImage
            )
        }
    }

    fun addQrSticker(qrBitmap: Bitmap?, path: String) {
        // A QR that could not be drawn adds nothing.
        val bitmap = qrBitmap ?: return
        // The side comes from the pager page, the same rule getActiveStickerView uses, so the
        // model's side and the receiving sticker view agree.
        val evaluateType =
            if (binding?.viewPager?.currentItem == 0) CardType.FRONT else CardType.BACK

        // This local shadows the qrModel property, which stays unchanged; the model supplies its
        // place (x and y -1: the centre of the card) to addSticker.
        val qrModel = BCardQRModel(
            evaluateType,
            QrStylingDataModel(),
            path,
            bitmap,
            bitmap.height,
            bitmap.width,
        )

        // The sticker is labelled with the path, starts with default QR styling and is flagged as
        // a QR sticker.
        val qrSticker = DrawableSticker(this, bitmap, true, path)
        qrSticker.qrStylingData = QrStylingDataModel()
        qrSticker.isQrSticker = true
        getActiveStickerView()?.addSticker(
            qrSticker,
            qrModel.xValue,
            qrModel.yValue,
            true
        )
    }

    /**
     * The sticker is stored as currentQrModel, which the panel's colour and style lists recolour and
     * restyle; the card's own QR (backgroundSticker, whose styling marks the colour lists' selection)
     * is only refreshed, not added again. Only the cardOne panel is left visible.
     */
    fun showStickerEditor(sticker: DrawableSticker) {
        currentQrModel = sticker

        // Refreshes the back QR first in update mode, which redraws it only if its content
        // changed.
        updateQrPreview(true)
        resetEditor()
        binding?.cardOne?.visibility = View.VISIBLE
        binding!!.cardThree.visibility = View.GONE
        binding!!.cardTwo.visibility = View.GONE

        val colorItems = ArrayList<BusinessQrItemModule>()
        // Index 0 is a placeholder (-1, null) ahead of 24 solid colours. A solid colour is marked
        // when the back QR's first colour matches it and there is no second colour.
        colorItems.add(0, BusinessQrItemModule(-1, null))

        for (index in 0 until 24) {
            val colorRes = AppUtils.resIdsA[index]
            colorItems.add(
                BusinessQrItemModule(
                    colorRes,
                    null,
                    backgroundSticker?.qrStylingData?.firstColor == resources.getColor(colorRes) &&
                            backgroundSticker?.qrStylingData?.secondColor == null
                )
            )
        }
        val colorItems2 = ArrayList<BusinessQrItemModule>()
        colorItems2.add(0, BusinessQrItemModule(-1, null))
        // The pair list begins with two placeholders, followed by 11 start and end colour pairs. A
        // pair is marked only when both colours match it.
        colorItems2.add(1, BusinessQrItemModule(-1, -1))

        for (index in 0 until 11) {
            colorItems2.add(
                BusinessQrItemModule(
                    AppUtils.resourceIds[index],
                    AppUtils.resIdsC[index],
                    backgroundSticker?.qrStylingData?.firstColor == resources.getColor(AppUtils.resourceIds[index]) &&
                            backgroundSticker?.qrStylingData?.secondColor == resources.getColor(AppUtils.resIdsC[index])

                )
            )
        }


        val adapterxabtion = LayoutItemDelegate(29)
        val topRecyclerItemAdapter = LayoutItemDelegate(27)

        binding!!.dialogStub.setOnInflateListener(
            StyleInflateListener(
                this,
                adapterxabtion,
                colorItems,
                topRecyclerItemAdapter,
                colorItems2,
                2
            )
        )

        // Each stub inflates only on the first call. Later calls find the stub already replaced,
        // inflate throws IllegalStateException, and the catch leaves the panels built the first
        // time in place.
        try {
            binding!!.dialogStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val adapterx = LayoutItemDelegate(25)
        binding!!.bannerStub.setOnInflateListener(
            PremiumInflateListener(adapterx, this, 1)
        )


        try {
            binding!!.bannerStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val adapter = LayoutItemDelegate(0)
        binding!!.promoStub.setOnInflateListener(
            InflateListener(
                this,
                adapter,
                ArrayList<Any?>(if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds()),
                3
            )
        )
        try {
            binding!!.promoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val adapter2 = LayoutItemDelegate(26)

        binding!!.hintStub.setOnInflateListener(
            InflateListener(
                this,
                adapter2,
                ArrayList<Any?>(if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers()),
                4
            )
        )

        try {
            binding!!.hintStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val adapter3 = LayoutItemDelegate(28)
        binding!!.adStub.setOnInflateListener(
            InflateListener(
                this,
                adapter3,
                ArrayList<Any?>(if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales()),
                5
            )
        )
        try {
            binding!!.adStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a QR option sheet for one sticker, kept in backDialog, and options chooses which
     * sections inflate. The sticker sits in a Ref shared by every section listener and the close
     * button's listener, and all of them receive the same editorCallback instance.
     */
    fun showQrOptionsDialog(sticker: DrawableSticker, options: QROptions) {
        val dialog = EditorController(this, R.style.BCardSheetTheme)
        backDialog = dialog
        val view = dialog.layoutInflater.inflate(R.layout.pin_layout_0069, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setOnShowListener(DialogShowListener(this, 2))
        // The dismiss listener receives this sticker.
        dialog.setOnDismissListener(BCardDismissListener(this, sticker, 1))

        val editorCallback = BCardEditorCallback(this, 2)
        val currentQrModel = Ref.ObjectRef<DrawableSticker>()
        currentQrModel.element = sticker
        val stubOne = view.findViewById<ViewStub>(R.id.pin_id_0a0d)
        val stubTwo = view.findViewById<ViewStub>(R.id.pin_id_0a0d)

        val stubframe = view.findViewById<ViewStub>(R.id.pin_id_0a10)
        val stubbackgroundviewstub = view.findViewById<ViewStub>(R.id.pin_id_0a1a)
        val stubcontainerviewstub = view.findViewById<ViewStub>(R.id.pin_id_0a18)
        val stubscaleviewstub = view.findViewById<ViewStub>(R.id.pin_id_0a19)


        val headerTitle = view.findViewById<TextView>(R.id.result_id_09c7)
        val colseBtn = view.findViewById<ImageView>(R.id.bcard_add_close)
        // These two refs are shared between the colour panel's listener and the close button's
        // listener.
        val backgroundColor1 = Ref.ObjectRef<ConstraintLayout>()
        val backgroundColor2 = Ref.ObjectRef<ConstraintLayout>()
        colseBtn.setOnClickListener(
            ColorOptionClickListener(
                options,
                backgroundColor2,
                headerTitle,
                this,
                dialog,
                backgroundColor1,
                currentQrModel,
                editorCallback
            )
        )
        when (options) {
            QROptions.COLOR -> {
                headerTitle.text = getString(R.string.pin_string_00ff)
                val colorItems = ArrayList<BusinessQrItemModule>()
                colorItems.add(0, BusinessQrItemModule(-1, null))
                // Uses the same marking rule as showStickerEditor, but against this sticker's own
                // styling. The pair list below has a single placeholder.
                for (index in 0 until 24) {
                    val colorRes = AppUtils.resIdsA[index]
                    colorItems.add(
                        BusinessQrItemModule(
                            colorRes,
                            null,
                            currentQrModel.element.qrStylingData.firstColor == resources.getColor(colorRes) &&
                                    currentQrModel.element.qrStylingData.secondColor == null
                        )
                    )
                }
                val colorItems2 = ArrayList<BusinessQrItemModule>()
                colorItems2.add(0, BusinessQrItemModule(-1, -1))
                for (index in 0 until 11) {
                    colorItems2.add(
                        BusinessQrItemModule(
                            AppUtils.resourceIds[index],
                            AppUtils.resIdsC[index],
                            currentQrModel.element.qrStylingData.firstColor == resources.getColor(AppUtils.resourceIds[index]) &&
                                    currentQrModel.element.qrStylingData.secondColor == resources.getColor(
                                AppUtils.resIdsC[index]
                            )
                        )
                    )
                }
                val adapter = LayoutItemDelegate(20)
                val topRecyclerItemAdapter = LayoutItemDelegate(17)
                stubTwo.setLayoutResource(R.layout.pin_layout_01fe)
                stubTwo.setOnInflateListener(
                    PanelInflateListener(
                        adapter,
                        topRecyclerItemAdapter,
                        dialog,
                        headerTitle,
                        this,
                        colorItems,
                        colorItems2,
                        currentQrModel,
                        backgroundColor1,
                        backgroundColor2,
                        editorCallback
                    )
                );
                stubTwo.inflate()

                // The fill dialog also inflates the frame, background, container and scale sections.
                val frameAdapter = LayoutItemDelegate(13)
                stubframe.setLayoutResource(R.layout.pin_layout_01ff)
                stubframe.setOnInflateListener(
                    BCardInflateListener(
                        frameAdapter,
                        this,
                        currentQrModel,
                        editorCallback,
                        2
                    )
                )
                stubframe.inflate()

                headerTitle.text = getString(R.string.pin_string_05cd)
                val backgroundAdapter = LayoutItemDelegate(21)
                stubbackgroundviewstub.setLayoutResource(R.layout.pin_layout_01ff)
                stubbackgroundviewstub.setOnInflateListener(
                    StyleInflateListener(
                        backgroundAdapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds()),
                        this,
                        currentQrModel,
                        editorCallback,
                        4
                    )
                )
                stubbackgroundviewstub.inflate()

                headerTitle.text = getString(R.string.pin_string_0235)
                val containerAdapter = LayoutItemDelegate(15)
                stubcontainerviewstub.setLayoutResource(R.layout.pin_layout_01ff)
                stubcontainerviewstub.setOnInflateListener(
                    StyleInflateListener(
                        containerAdapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers()),
                        this,
                        currentQrModel,
                        editorCallback,
                        5
                    )
                )
                stubcontainerviewstub.inflate()

                headerTitle.text = getString(R.string.pin_string_0321)
                val scaleAdapter = LayoutItemDelegate(18)
                stubscaleviewstub.setLayoutResource(R.layout.pin_layout_01ff)
                stubscaleviewstub.setOnInflateListener(
                    StyleInflateListener(
                        scaleAdapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales()),
                        this,
                        currentQrModel,
                        editorCallback,
                        6
                    )
                )
                stubscaleviewstub.inflate()
            }

            QROptions.LOGOS -> {
                // Each single-section option inflates one stub with its own adapter and template
                // list. LOGOS shows the scale templates.
                headerTitle.text = getString(R.string.pin_string_0321)

                val adapter = LayoutItemDelegate(19)
                stubOne.setLayoutResource(R.layout.pin_layout_01ff)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumScales() else CardTemplates.scales()),
                        this,
                        currentQrModel,
                        editorCallback,
                        7
                    )
                )
                stubOne.inflate()


            }

            QROptions.EDGE -> {
                headerTitle.text = getString(R.string.pin_string_009b)




                val adapter = LayoutItemDelegate(14)
                stubOne.setLayoutResource(R.layout.pin_layout_01ff)
                stubOne.setOnInflateListener(
                    BCardInflateListener(
                        adapter,
                        this,
                        currentQrModel,
                        editorCallback,
                        3
                    )
                )
                stubOne.inflate()


            }

            QROptions.BACKGROUND -> {
                headerTitle.text = getString(R.string.pin_string_05cd)



                val adapter = LayoutItemDelegate(22)
                stubOne.setLayoutResource(R.layout.pin_layout_01ff)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumBackgrounds() else CardTemplates.backgrounds()),
                        this,
                        currentQrModel,
                        editorCallback,
                        8
                    )
                )
                stubOne.inflate()


            }

            QROptions.STYLE -> {
                headerTitle.text = getString(R.string.pin_string_0235)

                val adapter = LayoutItemDelegate(16)
                stubOne.setLayoutResource(R.layout.pin_layout_01ff)
                stubOne.setOnInflateListener(
                    StyleInflateListener(
                        adapter,
                        ArrayList<Any?>(if(isPremium())CardTemplates.premiumContainers() else CardTemplates.containers()),
                        this,
                        currentQrModel,
                        editorCallback,
                        9
                    )
                )
                stubOne.inflate()
            }

        }


        // Shown only after every chosen section has been inflated into the sheet.
        dialog.show()
    }

    /**
     * Shows the card-level panels (cardTwo) for the selected side: it refreshes the back QR, hides
     * the text and QR panels, and inflates the colour, side, brightness and face stubs, each with
     * its own listener.
     */
    fun inflateViewStubs() {
        updateQrPreview(true)
        binding!!.cardTwo.visibility = View.VISIBLE
        binding!!.cardThree.visibility = View.GONE
        binding!!.cardOne.visibility = View.GONE
        binding!!.tipStub.setLayoutResource(R.layout.bcard_colors_panel)
        binding!!.tipStub.setOnInflateListener(
            BCardStubInflater(this, 1)
        )

        try {
            // Only the colour stub checks visibility first. The other stubs rely on their try
            // blocks when they have already been inflated.
            if (binding!!.tipStub.visibility == View.VISIBLE) {
                Log.e(logTag, "ViewStubTxtColor is already visible")
            } else {
                binding!!.tipStub.inflate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The flip flags come from the active side's model and are held in refs for the side
        // panel's listener.
        val isFlipVertical = Ref.BooleanRef()
        isFlipVertical.element = getBgModel().isVerticalFlip
        val isFlipHorizontal = Ref.BooleanRef()
        isFlipHorizontal.element = getBgModel().isHorizontalFlip

        binding!!.errorStub.setLayoutResource(R.layout.bcard_side_panel)
        binding!!.errorStub.setOnInflateListener(
            CardSideInflateListener(
                this,
                isFlipVertical,
                isFlipHorizontal,
                1
            )
        )
        try {
            binding!!.errorStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding!!.toastStub.setLayoutResource(R.layout.bcard_brightness_panel)
        binding!!.toastStub.setOnInflateListener(
            BCardStubInflater(this, 2)
        )
        try {
            binding!!.toastStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding!!.loadingStub.setLayoutResource(R.layout.bcard_face_panel)

        binding!!.loadingStub.setOnInflateListener(
            BCardStubInflater(this, 3)
        )
        try {
            binding!!.loadingStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun checkConstraintLayout() {
        if (cardOrientation == 0) {
            val viewPagerParams =
                binding?.viewPager?.layoutParams is ConstraintLayout.LayoutParams
            val bottomBarParams =
                binding?.bottomBar?.layoutParams is ConstraintLayout.LayoutParams
        }
    }

    var qrContent: String? = null

    // Picks the QR content and styling for the selected card type and orientation,
    // then creates or replaces the background sticker.
    fun updateQrPreview(update: Boolean) {

        // Starts from the previous content, 75 dp and x and y -1, the card centre. A template
        // branch below overwrites these; a backText not listed keeps the previous content.
        val qrDataModel = QrStylingDataModel()
        var content = qrContent
        var size = 75
        var x = -1.0f
        var y = -1.0f

        // Each template reads fields by fixed index from cardFields or backItems, and sets a
        // colour, a size in dp and a place for orientation 0, 1 or other. A missing or
        // non-CardTextModel entry appears as the text null, because Kotlin concatenation prints
        // null that way. An index past the list's end throws.
        if (backText == "Twitter") {
            when (cardOrientation) {
                0 -> {
                    content = "https://www.twitter.com/" + (cardFields[0] as? CardTextModel)?.text
                    qrDataModel.firstColor = Color.WHITE
                    size = 90
                    x = 1.6f
                    y = 9.6f
                }

                1 -> {
                    content = "https://www.twitter.com/" + (cardFields[1] as? CardTextModel)?.text
                    qrDataModel.firstColor = Color.WHITE
                    size = 120
                    x = -1f
                    y = 3.5f
                }

                else -> {
                    // For other orientations, Twitter keeps the previous content and default
                    // colour and only resets size and place.
                    size = 75
                    x = -1f
                    y = -1f

                }


            }


        }
        else if (backText == "Whatsapp") {
            // Whatsapp sets white for every orientation. The phone comes from front field 1 for
            // orientation 0 and field 2 for orientation 1.
            qrDataModel.firstColor = Color.WHITE
            when (cardOrientation) {
                0 -> {
                    content = "whatsapp://send?phone=" + (cardFields[1] as? CardTextModel)?.text
                    size = 90
                    x = -1f
                    y = 8f
                }

                1 -> {
                    content = "whatsapp://send?phone=" + (cardFields[2] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }
        }

        else if (backText == "Facebook") {
            // Facebook reads the back side's items rather than the front fields.
            qrDataModel.firstColor = resources.getColor(R.color.greenDull)

            when (cardOrientation) {
                0 -> {
                    content = "https://www.facebook.com/" + (backItems[0] as? CardTextModel)?.text
                    size = 90
                    x = 1.2f
                    y = 10.2f
                }

                1 -> {
                    content = "https://www.facebook.com/" + (backItems[1] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }
        else if (backText == "Youtube") {
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)

            when (cardOrientation) {
                0 -> {
                    // All three orientations build the same search content from cardFields[2];
                    // only the size changes. The text is URL-encoded.
                    content = "https://www.youtube.com/results?search_query=" + Uri.encode((cardFields[2] as? CardTextModel)?.text)
                    size = 90
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "https://www.youtube.com/results?search_query=" + Uri.encode((cardFields[2] as? CardTextModel)?.text)
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "https://www.youtube.com/results?search_query=" + Uri.encode((cardFields[2] as? CardTextModel)?.text)
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }
        else if (backText == "SMS") {
            qrDataModel.firstColor = resources.getColor(R.color.redLight)

            when (cardOrientation) {
                0 -> {
                    // Builds smsto:number:message; fields 3 and 5 reading 12345 and Hi give
                    // smsto:12345:Hi.
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 90
                    x = 13.7f
                    y = 10f
                }

                1 -> {
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = 7f
                }

                else -> {
                    content = "smsto:" + (cardFields[3] as? CardTextModel)?.text + ":" + (cardFields[5] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }

        else if (backText == "LinkedIn") {
            // LinkedIn picks its colour per orientation: white for 0, dullPink for 1, and the
            // default for others.
            when (cardOrientation) {
                0 -> {
                    qrDataModel.firstColor = Color.WHITE
                    content = "https://www.linkedin.com/" + (cardFields[0] as? CardTextModel)?.text
                    size = 90
                    x = 13.5f
                    y = 4.5f
                }

                1 -> {
                    qrDataModel.firstColor = resources.getColor(R.color.dullPink)
                    content = "https://www.linkedin.com/" + (cardFields[0] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = 12f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }


            }


        }

        else if (backText == "Company") {
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)

            when (cardOrientation) {
                0 -> {
                    // trimIndent drops the leading and trailing blank lines and the shared indent,
                    // leaving BEGIN:VCARD through END:VCARD one per line. The field values are
                    // inserted before trimming, so a value with a line break of its own changes
                    // the common indent.
                    content = ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    ORG:" + (cardFields[0] as? CardTextModel)?.text + "\n" +
                            "                    TITLE:" + (cardFields[1] as? CardTextModel)?.text + "\n" +
                            "                    URL:" + (backItems[0] as? CardTextModel)?.text + "\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 100
                    x=13.6f
                    y=9f
                }

                1 -> {
                    content = ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:" + (backItems[0] as? CardTextModel)?.text + "; \n" +
                            "                    FN:" + (backItems[0] as? CardTextModel)?.text + "\n" +
                            "                    ORG:" + (cardFields[0] as? CardTextModel)?.text + "\n" +
                            "                    TITLE:" + (backItems[2] as? CardTextModel)?.text + "\n" +
                            "                    URL:" + (backItems[3] as? CardTextModel)?.text + "\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }

        else if (backText == "Instagram") {
            // Instagram is the only template here that also sets a second colour.
            qrDataModel.firstColor = resources.getColor(R.color.inactiveTab)
            qrDataModel.secondColor = resources.getColor(R.color.pink)

            when (cardOrientation) {
                0 -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "https://www.instagram.com/" + (cardFields[1] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }
        else if (backText == "GEO") {
            qrDataModel.firstColor = Color.BLACK

            when (cardOrientation) {
                0 -> {
                    // Builds geo:first,second from fields 2 and 4; 1.5 and 2.5 give geo:1.5,2.5.
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content = "geo:" + (cardFields[2] as? CardTextModel)?.text + "," + (cardFields[4] as? CardTextModel)?.text
                    size = 75
                    x = -1f
                    y = -1f
                }

            }


        }
        else if(backText == "WIFI")
        {
            qrDataModel.firstColor = resources.getColor(R.color.tabColorPrimary)

            when (cardOrientation) {
                0 -> {
                    // For example, texts "net", "pw" and "false" at indexes 0, 2 and 4 give
                    // "WIFI:S:net;P:pw;H:false;;". A ";" or ":" inside a text is escaped with a backslash.
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text?.let(::escapeWifiField)+";P:"+(cardFields[2] as? CardTextModel)?.text?.let(::escapeWifiField)+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 100
                    x = -1f
                    y = -1f
                }

                1 -> {
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text?.let(::escapeWifiField)+";P:"+(cardFields[2] as? CardTextModel)?.text?.let(::escapeWifiField)+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 120
                    x = -1f
                    y = -1f
                }

                else -> {
                    content =  "WIFI:S:"+(cardFields[0] as? CardTextModel)?.text?.let(::escapeWifiField)+";P:"+(cardFields[2] as? CardTextModel)?.text?.let(::escapeWifiField)+";H:"+(cardFields[4] as? CardTextModel)?.text+";;"
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "URL")
        {

            when (cardOrientation) {
                0 -> {
                    qrDataModel.firstColor = Color.WHITE
                    // Reads value() instead of text. Orientation 0 takes front field 1 and
                    // orientation 1 takes field 0, so the address sits in a different slot per
                    // orientation.
                    content =  "http://"+(cardFields[1] as? CardTextModel)?.value()+""
                    size = 100
                    x = 13.5f
                    y = 4.3f
                }

                1 -> {
                    qrDataModel.firstColor = Color.WHITE
                    content =  "http://"+(cardFields[0] as? CardTextModel)?.value()+""
                    size = 120
                    x = -1f
                    y = 10f
                }

                else -> {
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "ADDRESSBOOK")
        {
            // N and FN both take field 0. ADR puts field 3 after two empty components, in the
            // street slot of the vCard address.
            qrDataModel.firstColor = Color.BLACK

            when (cardOrientation) {
                0 -> {
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 90
                    x = 1.5f
                    y = 9.5f
                }

                1 -> {
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 120
                    x = -1f
                    y = 12f
                }

                else -> {
                    content =  ("\n" +
                            "                    BEGIN:VCARD\n" +
                            "                    VERSION:3.0\n" +
                            "                    N:"+(cardFields[0] as? CardTextModel)?.text+"; \n" +
                            "                    FN:"+(cardFields[0] as? CardTextModel)?.text+"\n" +
                            "                    ORG:"+(cardFields[1] as? CardTextModel)?.text+"\n" +
                            "                    ADR:;;"+(cardFields[3] as? CardTextModel)?.text+"\n" +
                            "                    END:VCARD\n" +
                            "                    ").trimIndent()
                    size = 75
                    x = -1f
                    y = -1f
                }

            }

        }
        else if(backText == "Info")
        {
            // Info layouts also switch on activeIndex. Indexes 0 to 4 build the same vCard from
            // back items 0 to 5 and front field 0, while index 5 uses a shorter one. An index
            // outside 0..5 keeps the previous content and defaults.
            when (activeIndex) {
                0 -> {
                // The colour set here holds for every orientation of index 0.
                qrDataModel.firstColor = Color.WHITE

                when (cardOrientation) {
                    0 -> {
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 60
                        x = 1.35F
                        y = 4.5F
                    }

                    1 -> {
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 70
                        x = 1.5F
                        y = 11F
                    }

                    else -> {
                        content = ("\n" +
                                "                        BEGIN:VCARD\n" +
                                "                        VERSION:3.0\n" +
                                "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                "                        END:VCARD\n" +
                                "                        ").trimIndent()
                        size = 75
                        x = -1f
                        y = -1f
                    }

                }


            }
                1 -> {
                    qrDataModel.firstColor = Color.BLACK

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 70
                            x = 1.5f
                            y = 4.5f
                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 120
                            x = -1f
                            y = 14f
                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }

                }
                2 -> {

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 80
                            x = 2.5f
                            y = -1f
                            // Index 2 chooses its colour per orientation: white for 0, black for
                            // 1, and the default for others.
                            qrDataModel.firstColor = Color.WHITE

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 80
                            x = 12f
                            y = 15.5f

                            qrDataModel.firstColor = Color.BLACK


                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }
                3 -> {
                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x=14.5f
                            y=4.5f
                            qrDataModel.firstColor = Color.BLACK

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x = 1.5f
                            y = 16.5f
                            qrDataModel.firstColor = Color.WHITE


                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 60
                            x = -1f
                            y = -1f
                        }

                    }


                }
                4 -> {
                    // blueLight remains only for orientations other than 0 and 1, which override
                    // it.
                    qrDataModel.firstColor = resources.getColor(R.color.blueLight)

                    when (cardOrientation) {
                        0 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = 1f
                            y = -1f

                            qrDataModel.firstColor = Color.BLACK

                        }

                        1 -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = 1.5F
                            y = 1F

                            qrDataModel.firstColor = Color.WHITE

                        }

                        else -> {
                            content = ("\n" +
                                    "                        BEGIN:VCARD\n" +
                                    "                        VERSION:3.0\n" +
                                    "                        N:"+(backItems[0] as? CardTextModel)?.value()+"; \n" +
                                    "                        FN:"+(backItems[0] as? CardTextModel)?.value()+"\n" +
                                    "                        ORG:"+(cardFields[0] as? CardTextModel)?.value()+"\n" +
                                    "                        TITLE:"+(backItems[1] as? CardTextModel)?.value()+"\n" +
                                    "                        ADR:;;"+(backItems[2] as? CardTextModel)?.value()+"\n" +
                                    "                        TEL;WORK;VOICE:"+(backItems[3] as? CardTextModel)?.value()+"\n" +
                                    "                        EMAIL;WORK;INTERNET:"+(backItems[4] as? CardTextModel)?.value()+"\n" +
                                    "                        URL:"+(backItems[5] as? CardTextModel)?.value()+"\n" +
                                    "                        END:VCARD\n" +
                                    "                        ").trimIndent()
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }
                5 -> {
                    qrDataModel.firstColor = resources.getColor(R.color.tabColorPrimary)

                    when (cardOrientation) {
                        0 -> {
                            // Index 5 carries name, organisation and work phone. Orientation 0
                            // mixes front and back fields, orientation 1 uses back items only, and
                            // other orientations keep the previous content.
                            content = ("\n" +
                                    "                            BEGIN:VCARD\n" +
                                    "                            VERSION:3.0\n" +
                                    "                            N:" + (cardFields[0] as? CardTextModel)?.value() + "; \n" +
                                    "                            FN:" + (cardFields[0] as? CardTextModel)?.value() + "\n" +
                                    "                            ORG:" + (cardFields[1] as? CardTextModel)?.value() + "\n" +
                                    "                            TEL;WORK;VOICE:" + (backItems[1] as? CardTextModel)?.value() + "\n" +
                                    "                            END:VCARD\n" +
                                    "                            ").trimIndent()
                            size = 90
                            x = 14f
                            y = 4f


                        }

                        1 -> {
                            content = ("\n" +
                                    "                            BEGIN:VCARD\n" +
                                    "                            VERSION:3.0\n" +
                                    "                            N:" + (backItems[0] as? CardTextModel)?.value() + "; \n" +
                                    "                            FN:" + (backItems[0] as? CardTextModel)?.value() + "\n" +
                                    "                            ORG:" + (backItems[1] as? CardTextModel)?.value() + "\n" +
                                    "                            TEL;WORK;VOICE:" + (backItems[3] as? CardTextModel)?.value() + "\n" +
                                    "                            END:VCARD\n" +
                                    "                            ").trimIndent()
                            size = 120
                            x = -1f
                            y = -1f

                        }

                        else -> {
                            size = 75
                            x = -1f
                            y = -1f
                        }

                    }


                }

            }

        }

        // Stored before any drawing, and it becomes the starting content of the next call.
        qrContent = content

        if(qrContent != null) {
            // update false creates a new back QR sticker. update true only redraws an existing
            // sticker whose content changed, and does nothing while backgroundSticker is still
            // null.
            if (!update) {

                // The size is in dp and converted by dpToPxRounded, so 90 dp at density 3 asks for
                // about 270 px.
                val qrCodeBitmap: Bitmap? =
                    com.bumptech.glide.d_2.drawStyledQr(this, content.toString(), qrDataModel, com.facebook.applinks.b_2.dpToPxRounded(size, this))


                // The assertions require drawStyledQr to return a bitmap whenever qrModel exists.
                if (qrModel != null) {
                    qrModel!!.content = content.toString()
                    qrModel!!.bitmap = qrCodeBitmap!!
                    qrModel!!.xValue = x
                    qrModel!!.yValue = y
                    qrModel!!.height = qrCodeBitmap.height
                    qrModel!!.width = qrCodeBitmap.width
                }

                // The new sticker is added to the back view unselected (last argument false), at
                // qrModel's place or at the centre when qrModel is null.
                backgroundSticker = DrawableSticker(this, qrCodeBitmap, true, content.toString())

                backgroundSticker?.qrStyle = qrDataModel

                backgroundSticker?.isActive = false

                backStickerView?.addSticker(
                    backgroundSticker, qrModel?.xValue ?: -1f, qrModel?.yValue ?: -1f, false
                )

            }
            else
            {
                if(backgroundSticker!=null)
                {
                    // An unchanged text skips the redraw. Otherwise the new sticker keeps the old
                    // style and active flag and takes the old one's slot through replaceSticker.
                    if(content.toString() != backgroundSticker?.content) {

                        val newQrCodeBitmap: Bitmap? =
                            com.bumptech.glide.d_2.drawStyledQr(
                                this,
                                content.toString(),
                                backgroundSticker!!.qrStyleData(),
                                com.facebook.applinks.b_2.dpToPxRounded(size, this)
                            )
                        val newSticker = DrawableSticker(this, newQrCodeBitmap, true, content.toString())

                        newSticker.qrStyle = backgroundSticker!!.qrStyleData()

                        newSticker.isActive = backgroundSticker!!.isActive

                        backStickerView?.replaceSticker(backgroundSticker,newSticker,true)

                        backgroundSticker = newSticker
                    }
                }
            }
        }
    }


    /**
     * Opens the text sticker panel (cardThree) for model: the model becomes cardTextModel, the
     * card is marked unflipped, and five stubs inflate with lists built from its style, colours
     * and alignment and from the side's flip flags. The lists and views sit in Refs, so listeners
     * of different stubs share them.
     */
    fun bindStickerOptions(model: TextSticker) {
        setCardFlipped(false)
        cardTextModel = model
        val infoView = Ref.ObjectRef<View?>()
        val moreTemplateView = Ref.ObjectRef<View?>()
        binding!!.cardThree.setVisibility(View.VISIBLE)
        binding!!.cardTwo.setVisibility(View.GONE)
        binding!!.cardOne.setVisibility(View.GONE)
        val styleList = Ref.ObjectRef<ArrayList<CardTextModel>>()
        styleList.element = buildStyleOptions(cardTextModel!!)
        val textList = Ref.ObjectRef<ArrayList<TextOptionItemModule>>()
        textList.element = buildTextOptions(cardTextModel!!)
        val alignmentList = Ref.ObjectRef<ArrayList<TextOptionItemModule>>()
        val alignments = ArrayList<TextOptionItemModule>()
        alignments.add(TextOptionItemModule(R.drawable.pin_drawable_0114, "Left Align", false))
        alignments.add(TextOptionItemModule(R.drawable.pin_drawable_010d, "Center Align", false))
        alignments.add(TextOptionItemModule(R.drawable.pin_drawable_0113, "Justify", false))
        alignments.add(TextOptionItemModule(R.drawable.pin_drawable_0117, "Right Align", false))
        // NORMAL, CENTER and OPPOSITE mark entries 0, 1 and 2; any other alignment marks none.
        when (cardTextModel!!.alignment) {
            Layout.Alignment.ALIGN_NORMAL -> alignments[0].isSelected = true
            Layout.Alignment.ALIGN_CENTER -> alignments[1].isSelected = true
            Layout.Alignment.ALIGN_OPPOSITE -> alignments[2].isSelected = true
            else -> {}
        }
        alignmentList.element = alignments

        // Solid colours; one is selected when the sticker uses it without a second colour
        val backList = ArrayList<BusinessQrItemModule>()
        backList.add(0, BusinessQrItemModule(-1, null))
        val solidColors = AppUtils.solidColors
        // Needs at least 24 solid colours. An entry is marked when the sticker's colour matches it
        // and there is no second colour.
        for (index in 0 until 24) {
            val colorRes = solidColors[index]
            val selected = cardTextModel?.let { sticker ->
                sticker.color == resources.getColor(colorRes) && cardTextModel?.secondColor == null
            } ?: false
            backList.add(BusinessQrItemModule(colorRes, null, selected))
        }

        // Gradient colour pairs; one is selected when both sticker colours match it
        val textColorList = ArrayList<BusinessQrItemModule>()
        textColorList.add(0, BusinessQrItemModule(-1, null))
        textColorList.add(1, BusinessQrItemModule(-1, -1))
        // Needs 11 start and end colours. A pair is marked only when both the colour and the
        // second colour match it.
        for (index in 0 until 11) {
            val selected = cardTextModel?.let { sticker ->
                sticker.color == resources.getColor(AppUtils.gradientStartColors[index]) &&
                    (cardTextModel?.let { current ->
                        current.secondColor == resources.getColor(AppUtils.gradientEndColors[index])
                    } ?: false)
            } ?: false
            textColorList.add(
                BusinessQrItemModule(
                    AppUtils.gradientStartColors[index],
                    AppUtils.gradientEndColors[index],
                    selected
                )
            )
        }

        binding!!.helpStub.setOnInflateListener(
            StyleInflateListener(this,
                BindingHolderFactory(5),
                backList,
                BindingHolderFactory(4),
                textColorList,
                3)
        )
        try {
            binding!!.helpStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.emptyStub.setLayoutResource(R.layout.pixel_dialog)
        binding!!.emptyStub.setOnInflateListener(
            BCardStubInflater(
                this, 4
            )
        )
        try {
            binding!!.emptyStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // tourStub's listener receives infoView while it is still null; promoStub's inflate below
        // fills it. tourStub's result goes into moreTemplateView before promoStub inflates, so
        // promoStub's listener sees it.
        binding!!.tourStub.setOnInflateListener(
            BCardInflateListener(
                styleList,
                this,
                infoView,
                textList,
                1
            ))
        try {
            moreTemplateView.element = binding!!.tourStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Text alignment options
        binding!!.promoStub.setOnInflateListener(
            RecyclerSetupListener(
                BindingHolderFactory(3),
                textList,
                BindingHolderFactory(2),
                alignmentList,
                this,
                moreTemplateView,
                styleList
            ))
        try {
            infoView.element = binding!!.promoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Flip options
        val vFlip = Ref.BooleanRef()
        vFlip.element = getBgModel().isVerticalFlip
        val hFlip = Ref.BooleanRef()
        hFlip.element = getBgModel().isHorizontalFlip
        binding!!.infoStub.setLayoutResource(R.layout.dialog_gesture_position_window)
        binding!!.infoStub.setOnInflateListener(
            CardSideInflateListener(this, vFlip, hFlip, 2))
        try {
            binding!!.infoStub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps a text sticker after an edit. The side's text model gets the new text, the new sticker
     * inherits the old one's typeface and place, and it takes the last slot in the view whose text
     * equals the old text. The operation listener is told even when no slot matched.
     */
    fun replaceSticker(
        oldSticker: TextSticker, newSticker: TextSticker, select: Boolean
    ) {
        // The model is looked up by the old sticker before its text is overwritten.
        val model: CardTextModel? =
            if (getCardType() == CardType.FRONT) getTextModel(
                oldSticker, true
            ) else getTextModel(oldSticker, false)
        if (model != null) {
            model.text = newSticker.text
            if (model.cardType === CardType.BACK) {
                val index = backItems.indexOf(model)
                if (index != -1) backItems[index] = model
            } else {
                val index = cardFields.indexOf(model)
                if (index != -1) cardFields[index] = model
            }
        }
        val stickerView = getStickerView()
        if (stickerView == null || oldSticker == null || newSticker == null) return
        // The replacement keeps the old typeface and position (its grid values and its matrix, which
        // places it on the view), so it appears where the old sticker was.
        newSticker.applyTypeFace(oldSticker.typeFace)
        newSticker.yValue = oldSticker.yValue
        newSticker.xValue = oldSticker.xValue
        newSticker.setMatrix(oldSticker.matrix)
        // indexOfLast means that, of two stickers with the same text, the later one in the list is
        // replaced.
        val idx: Int = stickerView.stickers.indexOfLast {
            it is TextSticker && it.text != null && it.text == oldSticker.text
        }

        if (idx!=-1){
            stickerView.stickers[idx] = newSticker
            stickerView.handlingSticker = newSticker
        }
        if (stickerView.onStickerOperationListener != null) {
            stickerView.onStickerOperationListener!!.onStickerReplaced(
                oldSticker, newSticker, select
            )
        }
        // Redraws the view with the swapped sticker.
        stickerView.invalidate()
    }


    // Pinch-zoom for the card view; the final scale is recorded as an undoable action
    fun handleTouchZoom(view: View, event: MotionEvent) {
        if (activeCardView != null) {
            // ACTION_MASK strips the pointer index bits, so second-finger events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            val action: Int = event.action and MotionEvent.ACTION_MASK
            var scaleFactor: Float
            when (action) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    pinchStartDistance = getPointerDistance(event)
                    // A start under 10 px does not arm the pinch, which also keeps the later
                    // division away from zero.
                    if (pinchStartDistance > 10.0f) {
                        val x: Float = event.getX(0)
                        val y: Float = event.getY(0)
                        val x2: Float = event.getX(1)
                        val y2: Float = event.getY(1)
                        lastPoint.set((x + x2) / 2.0f, (y + y2) / 2.0f)
                        stickerIndex = maxPointers
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (stickerIndex == maxPointers && event.pointerCount == 2) {
                        val distance: Float = getPointerDistance(event)
                        if (distance > 10.0f) {
                            // Example: a pinch that started at 200 px and is now at 300 px gives
                            // factor 1.5, so a view at scale 1 goes to 1.5 on both axes.
                            scaleFactor = distance / pinchStartDistance
                            val newScale: Float = view.scaleX * scaleFactor
                            view.setScaleX(newScale)
                            view.setScaleY(newScale)
                            Log.e(logTag, "viewTransformation: ${newScale}")
                        }
                    }
                }

                // When one of two fingers lifts, the pinch ends. The computed scale is pushed as a
                // ZOOM action after redo is cleared, and the indicators refresh. The scale is
                // recorded here, not applied to the view.
                MotionEvent.ACTION_POINTER_UP -> {
                    if (stickerIndex == maxPointers && event.pointerCount == 2) {
                        stickerIndex = 0
                        val distance: Float = getPointerDistance(event)
                        if (distance > 10.0f) {
                            scaleFactor = distance / pinchStartDistance
                            val newScale: Float = view.scaleX * scaleFactor
                            redoActions.clear()
                            undoActions.add(
                                CardActionModel(
                                    cardType = getCardType(),
                                    action = ActionOptions.ZOOM,
                                    bgModel = BCardBGModel(scaleZoom = newScale)
                                )
                            )
                            recordAction()
                        }

                    }
                }

                // Same recording as the pointer-up case. It runs only if the event still holds two
                // pointers.
                MotionEvent.ACTION_UP -> if (stickerIndex == maxPointers && event.pointerCount == 2) {
                    stickerIndex = 0
                    val distance: Float = getPointerDistance(event)
                    if (distance > 10.0f) {
                        scaleFactor = distance / pinchStartDistance
                        val newScale: Float = view.scaleX * scaleFactor
                        redoActions.clear()
                        undoActions.add(
                            CardActionModel(
                                cardType = getCardType(),
                                action = ActionOptions.ZOOM,
                                bgModel = BCardBGModel(scaleZoom = newScale)
                            )
                        )
                        recordAction()
                    }

                }
            }
        }
    }

    /**
     * Handles results only when they are RESULT_OK. 110 is openImagePicker's image, 200 carries
     * result_content text for a new QR sticker, and 1001 to 1004 reopen QR options for the
     * selected sticker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                110 -> {
                    data?.data?.let { uri ->
                        binding?.viewPager?.scrollEnabled = false
                        // Decoding runs on the IO dispatcher and the bitmap is set on the main
                        // thread; a uri that cannot be opened gives null, which clears the back
                        // image. Pager scrolling was switched off just before, and setActiveCard
                        // with isActive false turns it back on.
                        GlobalScope.launch(Dispatchers.IO) {
                            val bitmap = contentResolver.openInputStream(uri)?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }
                            withContext(Dispatchers.Main) {
                                backImage?.setImageBitmap(bitmap)
                            }
                        }
                    }
                }

                200 -> {
                    val result = data?.getStringExtra("result_content")
                    if (result != null) {
                        addItemDialog?.let {
                            if (it.isShowing) it.dismiss()
                        }
                        // Closes any open sticker panel and clears the selection before the new
                        // sticker is added.
                        getStickerView()?.let {
                            resetStickerEditor(it, true)
                        }
                        // Drawn at 90 dp with no styling. If no bitmap is returned, addQrSticker
                        // returns without adding anything.
                        addQrSticker(
                            com.bumptech.glide.d_2.drawStyledQr(this, result, null, com.facebook.applinks.b_2.dpToPxRounded(90, this)),
                            result
                        )
                    }
                }

                1001 -> {
                    // Codes 1001 to 1004 act only if the selected sticker is a DrawableSticker.
                    // The edit sheet closes and the QR sheet opens on LOGOS, BACKGROUND, STYLE or
                    // EDGE respectively.
                    val selectedSticker = getStickerView()?.currentSticker

                    if( selectedSticker != null && selectedSticker is DrawableSticker) {
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedSticker, QROptions.LOGOS)
                    }

                }

                1002 -> {
                    val selectedStickerBack = getStickerView()?.currentSticker

                    if( selectedStickerBack != null && selectedStickerBack is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerBack, QROptions.BACKGROUND)
                    }

                    }

                1003 -> {
                    val selectedStickerStyle = getStickerView()?.currentSticker

                    if(selectedStickerStyle != null && selectedStickerStyle is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerStyle, QROptions.STYLE)
                    }


                }

                1004 -> {
                    val selectedStickerEdge = getStickerView()?.currentSticker

                    if(selectedStickerEdge != null && selectedStickerEdge is DrawableSticker){
                        editDialog?.dismiss()
                        showQrOptionsDialog(selectedStickerEdge, QROptions.EDGE)
                    }

                }
            }
        }
    }




    /**
     * Closes one layer per press, in this order: the add-item sheet, sectionTwo, each crop panel
     * (an open QR sheet first, then the panel with the card deselected), the extra panel or its
     * edit sheet, and finally a selected sticker. Only when nothing is open does it call
     * AppUtils.showDeleteHistoryDialog; super.onBackPressed is not called here.
     */
    override fun onBackPressed() {
        if (addItemDialog != null && addItemDialog!!.isShowing) {
            addItemDialog!!.dismiss()
            return
        }

        if (binding?.sectionTwo?.container?.visibility == View.VISIBLE) {
            binding?.let { AppUtils.setViewGone(it.sectionTwo.container) }
            return
        }

        if (binding?.cropPanel?.cropButton?.visibility == View.VISIBLE) {
            if (backDialog != null && backDialog!!.isShowing) {
                backDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.cropButton) }
                getActiveCardView()?.let {
                    // With isActive false, showCardPanel deselects the card through setActiveCard.
                    showCardPanel(it, false, false)
                }
            }
            return
        }

        if (binding?.cropPanel?.cropImage?.visibility == View.VISIBLE) {
            if (backDialog != null && backDialog!!.isShowing) {
                backDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.cropImage) }
                getActiveCardView()?.let {
                    showCardPanel(it, false, false)
                }
            }
            return
        }

        if (binding?.cropPanel?.panelOne?.visibility == View.VISIBLE) {
            binding?.let { AppUtils.setViewGone(it.cropPanel.panelOne) }
            getStickerView()?.deselectSticker()
            return
        }

        if (binding?.cropPanel?.extraBinding?.visibility == View.VISIBLE) {
            if (editDialog != null && editDialog!!.isShowing) {
                editDialog!!.dismiss()
            } else {
                binding?.let { AppUtils.setViewGone(it.cropPanel.extraBinding) }
                getStickerView()?.deselectSticker()
            }
            return
        }

        if (getStickerView()?.currentSticker != null) {
            getStickerView()?.deselectSticker()
            return
        }
        AppUtils.showDeleteHistoryDialog(this)
    }

    lateinit var vpAdapter: TabPagerAdapter

    private val textStickers = ArrayList<TextSticker>()

    private val imageStickers = ArrayList<DrawableSticker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.updateStatusBar(this)
        binding = HomeBinding.inflate(layoutInflater)
        // binding is assigned first, because every listener set below reaches its views through
        // it.
        setContentView(binding?.root)

        logEvent("bcard_editor_activity")
        binding?.menuLayout?.setOnClickListener(BCardEditorClickListener(this, 4))

        binding?.sectionOne?.primaryView?.setOnClickListener(BCardEditorClickListener(this, 5))
        (binding?.sectionOne?.labelView as View?)?.setOnClickListener(BCardEditorClickListener(this, 6))
        binding?.sectionTwo?.footerView?.setOnClickListener(BCardEditorClickListener(this, 7))
        binding?.sectionOne?.tertiaryView?.setOnClickListener(BCardEditorClickListener(this, 8))
        binding?.sectionOne?.secondaryView?.setOnClickListener(BCardEditorClickListener(this, 0))

        binding?.sectionOne?.footerView?.setOnClickListener(BCardActionListener(this, BCardActionListener.SAVE_CARD))
        // qrContent is still null at this point; updateQrPreview later writes content and bitmap
        // into this model.
        qrModel = BCardQRModel(CardType.BACK, QrStylingDataModel(), qrContent, null, 90, 90)
        frontBgModel = BCardBGModel()
        backBgModel = BCardBGModel()
        (binding?.sectionOne?.tertiaryView as ImageView?)?.imageAlpha = 60
        (binding?.sectionOne?.secondaryView as ImageView?)?.imageAlpha = 60

        FirebaseAnalytics.getInstance(this)

        // All card setup depends on the generate_info bundle. Without it, the pager gets no
        // adapter, vpAdapter stays uninitialised and no delayed tasks run.
        intent?.let {
            val extras = it.getBundleExtra("generate_info")
            extras?.let { extra ->
                cardTitle = extra.getString("card_title")
                backText = extra.getString("card_type")
                // getInt returns 0 for a missing key, so a missing position reads as 0, never -1,
                // and the card is then not custom.
                cardOrientation = extra.getInt("card_orientation")
                activeIndex = extra.getInt("card_position")
                isCustomCard = (backText.equals("custom") && activeIndex == -1)
                // Example event names: bcard_editor_activity_landscape_Info_2 for an Info card,
                // and bcard_editor_activity_portrait_Twitter otherwise.
                val orientation = if (cardOrientation == 0)
                    "landscape" else "portrait"
                if (backText.equals("Info")) {
                    logEvent("bcard_editor_activity_${orientation}_${backText}_${activeIndex}")
                } else
                    logEvent("bcard_editor_activity_${orientation}_${backText}")

                // Landscape pager: the card width plus 100 dp tall, for example 626 px plus 100 dp
                // on a 1080 px wide screen. Portrait pager: a fixed 230 by 400 dp frame.
                binding?.viewPager?.layoutParams?.let { layoutParams ->
                    if (cardOrientation == 0) {
                        layoutParams.height =
                            computeCardWidth(this) + b_2.dpToPx(100.0f, this).toInt()
                    } else {
                        layoutParams.height = b_2.dpToPx(400.0f, this).toInt()
                        layoutParams.width = b_2.dpToPx(230.0f, this).toInt()
                    }
                }
                // Both fragments get the same extras. The first one added is page 0, which
                // getCardType treats as the front.
                vpAdapter = TabPagerAdapter(supportFragmentManager)

                val altCardImageFragement = AltCardImageFragment().apply {
                    arguments = extra
                }
                val cardImageFragment = CardImageFragment().apply {
                    arguments = extra
                }

                // These static holders point back at this activity; onDestroy sets them to null so
                // they stop referring to it.
                AdEventHolder.task = BCardEditorTask(this, 1)
                AdEventHolder.callback = BCardEditorCallback(this, 3)
                CallbackHolder.task = BCardEditorTask(this, 2)
                CallbackHolder.callback = BCardEditorCallback(this, 4)

                vpAdapter.items.add(altCardImageFragement)
                vpAdapter.items.add(cardImageFragment)

                binding?.viewPager?.let { viewPager ->
                    viewPager.clipToPadding = false;
                    viewPager.adapter = vpAdapter
                    viewPager.addOnPageChangeListener(EditorPageListener(this))
                }
                gestureDetector = GestureDetector(this, TapGestureListener(this))
                // Handler() uses the looper of onCreate's thread. The update task runs after 1 s,
                // and a custom card also gets a task after 500 ms, which therefore runs first.
                Handler().postDelayed(CardUpdateTask(this, 3), 1000)
                if (isCustomCard) {
                    Handler().postDelayed(CardUpdateTask(this, 2), 500)
                }
            }
        }
        binding?.addButton?.setOnClickListener(BCardEditorClickListener(this, 1))

    }

    /**
     * Releases the static holders and empties the text and sticker lists and models. After this,
     * code that unwraps qrModel or the side models finds null.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdEventHolder.task = null
        AdEventHolder.callback = null
        CallbackHolder.task = null
        CallbackHolder.callback = null
        cardFields.clear()
        backItems.clear()
        textStickers.clear()
        imageStickers.clear()
        qrModel = null
        frontBgModel = null
        backBgModel = null
    }

    override fun onResume() {
        super.onResume()
        // Mirror the pager for right-to-left locales
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        // Any direction other than left-to-right rotates the pager 180 degrees around Y, mirroring
        // it. This is applied on each resume and not undone here.
        if (layoutDirection != View.LAYOUT_DIRECTION_LTR) {
            binding?.viewPager?.rotationY = 180f
        }
    }

    // ── sticker ops ───────────────────────────────────────────────────────────

    fun resetStickerEditor(view: StickerView, rsv: Boolean) {
        if (binding?.shareButton?.visibility  ==View.VISIBLE) {
        }
        // Hides the extra and panelOne panels, closes the edit sheet and the text panel, and
        // forgets activePanel. rsv also deselects the sticker on the given view.
        if (binding?.cropPanel?.extraBinding?.isVisible == true) {
            binding?.cropPanel?.extraBinding?.let { AppUtils.setViewGone(it) }
        }
        if (binding?.cropPanel?.panelOne?.isVisible == true) {
            binding?.cropPanel?.panelOne?.let { AppUtils.setViewGone(it) }
        }

        if (editDialog?.isShowing == true) editDialog?.dismiss()


        binding!!.cardThree.visibility =View.GONE
        activePanel = null
        if (rsv) view.deselectSticker()
    }

    fun clearImageView(view: ImageView, reload: Boolean) {
        if (view.drawable != null) {
            view.setImageDrawable(null)
        }
        // The view is cleared first, so resetImageTransform always starts from an empty drawable.
        if (reload) {
            resetImageTransform(view)
        }
    }

    /**
     * Turns a drawable resource into a fixed sticker. A bitmap drawable gives its bitmap directly.
     * Any other drawable is drawn into a new bitmap sized through dpToPxRounded from the model's
     * size, or from the drawable's own size when the model's is 0 or less. With no drawable the
     * model's bitmap is used, and with neither nothing is added.
     */
    fun addSticker(view: StickerView?, model: BCardDrawableModel, autoEnable: Boolean) {
            // Falls back to the model's bitmap when no drawable bitmap is available
            val bmp: Bitmap? = model.drawable
                ?.let { ContextCompat.getDrawable(this, it) }
                ?.let { drawable ->
                    when (drawable) {
                        is BitmapDrawable -> drawable.bitmap
                        else -> Bitmap.createBitmap(
                            b_2.dpToPxRounded(model.width.takeIf { it > 0 } ?: drawable.intrinsicWidth, this),
                            b_2.dpToPxRounded(model.height.takeIf { it > 0 } ?: drawable.intrinsicHeight, this),
                            Bitmap.Config.ARGB_8888
                        ).also {
                            Canvas(it).apply {
                                // DENSITY_NONE stops the canvas scaling by screen density, and the
                                // bounds cover the whole bitmap so the drawable fills it.
                                setDensity(Bitmap.DENSITY_NONE)
                                drawable.setBounds(0, 0, width, height)
                                drawable.draw(this)
                            }
                        }
                    }
                }
                ?: model.bitmap

        bmp?.let {
            DrawableSticker(this, it, false, null).apply {
                isFixed = true

                view?.addSticker(
                    this,
                    model.xValue,
                    model.yValue,
                    autoEnable
                )
            }
        }

    }

    // ── helpers ───────────────────────────────────────────────────────────────

    fun getCardType(): CardType {
        // Page 0 is FRONT; any other page, or a missing binding, is BACK.
        val cardType =  if (binding?.viewPager?.currentItem == 0) CardType.FRONT else CardType.BACK
        return cardType
    }

    fun getActiveCardView(): CardView? =
         if (binding?.viewPager?.currentItem == 0) frontCard else backCard

    // The names the editor's listeners use for the side-dependent parts above.
    @get:JvmName("cardTypeValue")
    val cardType: CardType get() = getCardType()
    fun cardType(): CardType = getCardType()
    fun activeCardView(): CardView? = getActiveCardView()
    fun getBackgroundModel(): BCardBGModel = getActiveBgModel()
    fun currentBgModel(): BCardBGModel = getActiveBgModel()
    fun bgModel(): BCardBGModel = getActiveBgModel()
    fun getBgModel(): BCardBGModel = getActiveBgModel()
    fun getBgAdjustments(): BCardBGModel = getActiveBgModel()
    fun currentImage(): ImageView? = getActiveImage()
    fun getCardBgView(): ImageView? = getActiveImage()
    fun getBackgroundImage(): ImageView? = getActiveImage()
    fun activeImage(): ImageView? = getActiveImage()
    fun activeImageView(): ImageView? = getActiveImage()
    fun getStickerView(): StickerView? = getActiveStickerView()
    fun activeStickerView(): StickerView? = getActiveStickerView()
    fun clearImage(view: ImageView, reload: Boolean) = clearImageView(view, reload)
    fun refreshUndoRedo() = updateAlphaIndicators()
    fun updateUndoRedoState() = updateAlphaIndicators()
    fun updateCardSelection(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun showCardFace(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun refreshCard(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun updateCardState(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun refreshEditorState() = updateAlphaIndicators()
    fun computeCardWidth(): Int = computeCardWidth(this)
    fun loadCardBackground(view: ImageView, name: String, onLoaded: () -> Unit) = loadPreviewImage(view, name, onLoaded)
    /**
     * setCardBackground records an undoable REPLACE action before loading, through
     * replaceCardBackground.
     */
    fun setCardBackground(name: String, cardType: CardType) = replaceCardBackground(name, cardType)
    /** The gallery tile of the design list: the user picks the background image instead. */
    fun handleMissingCard() = openImagePicker()
    fun getTextModel(sticker: TextSticker, isFrontCard: Boolean): CardTextModel? = findCardTextModel(sticker, isFrontCard)
    fun replaceTextSticker(oldSticker: TextSticker, newSticker: TextSticker, select: Boolean) = replaceSticker(oldSticker, newSticker, select)
    fun flipCard(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun showCardPanel(card: CardView, isActive: Boolean, isScrolling: Boolean) = setActiveCard(card, isActive, isScrolling)
    fun finishEditing() = updateAlphaIndicators()
    fun setupBgDialog(view: View, options: BGOptions, editorController: EditorController) = inflateOptionPanel(view, options, editorController)
    /** Set while a card flip is under way. */
    var isBusy = false
    /**
     * Returns the add button and bar to their collapsed layout.
     */
    fun onPickerDismissed() = updateLayoutForPanel(false)
    fun refreshStickerView(view: StickerView, rsv: Boolean) = resetStickerEditor(view, rsv)
    fun addDrawableSticker(view: StickerView?, model: BCardDrawableModel, autoEnable: Boolean) = addSticker(view, model, autoEnable)
    fun updateHistoryState() = updateAlphaIndicators()
    fun updateCard() = updateAlphaIndicators()
    /**
     * The indicator aliases only refresh the undo and redo views; callers must push to undoActions
     * themselves first.
     */
    fun recordAction() = updateAlphaIndicators()
    fun setCardFlipped(isFlipped: Boolean) { flipped = isFlipped }
    /**
     * Delegates to the two-argument saveCards, passing this activity.
     */
    fun saveCards(data: CardDataEntity) = saveCards(this, data)
    /** Closes the edit dialog left open before another sticker's panel shows. */
    fun resetEditor() {
        if (editDialog?.isShowing == true) editDialog?.dismiss()
    }

    /** The font-style list of the text panel (tour stub): the six text entries, the sticker's own marked. */
    fun buildStyleOptions(sticker: TextSticker) = createDefaultCardTexts(sticker)
    /**
     * Re-selects the current page's card and reopens its panels; the pager is asked to move to the
     * page it already shows.
     */
    fun refreshCard() { getActiveCardView()?.let { setActiveCard(it, true, false) } }

    /** Closes the QR sticker's editing panel that showStickerEditor opened. */
    fun hideStickerEditor() {
        binding?.cardOne?.visibility = View.GONE
    }

    /**
     * Returns a rounded-rectangle gradient between two colour ints. The 12 dp radius is converted
     * to pixels, so density 3 gives 36 px. The colour picker uses it for its preview strip.
     */
    fun createGradientBackground(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable(
            orientation,
            intArrayOf(startColor, endColor)
        )

        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 12 * resources.getDisplayMetrics().density
        return gradientDrawable
    }

}
