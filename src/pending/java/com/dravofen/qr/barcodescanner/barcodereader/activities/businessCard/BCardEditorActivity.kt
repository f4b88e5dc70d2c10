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
import sheets.EditorController
import stickers.DrawableSticker
import stickers.TextSticker
import app.ui2.Throttler

// Editor screen for designing the front and back of a business card.
class BCardEditorActivity : BaseActivity() {

        var textSticker: TextSticker? = null
        var backgroundSticker: DrawableSticker? = null
        var cardTextModel: TextSticker? = null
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
        var qrSticker: DrawableSticker? = null
        lateinit var qrModel: BCardQRModel
        lateinit var frontBgModel: BCardBGModel
        lateinit var backBgModel: BCardBGModel
        var selectedColor: Int? = null
        private val cardRepository = Throttler(1000L)
        lateinit var binding: HomeBinding
        var pinchStartDistance = 1f
        private val maxPointers = 2

        private var stickerIndex = 0
        private val lastPoint = PointF()
        private val logTag = "CardEditorTag"
        private lateinit var editorState: TabPagerAdapter

        var cardTitle: String? = null
        var backText: String? = null
        private var cardOrientation: Int = 0

        val cardFields: ArrayList<Any> = ArrayList()
        val backItems: ArrayList<Any> = ArrayList()
        val frontStickers: ArrayList<Any> = ArrayList()
        val backStickers: ArrayList<Any> = ArrayList()
        private var flipped: Boolean = false
        var activeIndex: Int = -1
        var isCustomCard: Boolean = true


        companion object {
            private const val ZERO = 0

        /**
         * The card is 58% of the screen width, truncated. A 1080 px screen gives 626.
         */
        fun computeCardWidth(activity: BCardEditorActivity): Int {
            val width = activity.resources.displayMetrics.widthPixels
            val size = (width * 0.58f).toInt()
            return size
        }

        /**
         * The selection code below reads entries by position (0 bold, 1 italic, 2 underline, 3
         * strike-through), so the add order must not change.
         */
        fun buildTextOptions(textSticker: TextSticker): ArrayList<TextOptionItemModule> {
            val sticker = ArrayList<TextOptionItemModule>()
            sticker.add(TextOptionItemModule(2131230988, "Bold", false))
            sticker.add(TextOptionItemModule(2131230994, "Italic", false))
            sticker.add(TextOptionItemModule(2131231004, "Underline", false))
            sticker.add(TextOptionItemModule(2131231002, "Strike Through", false))
            sticker[2].selected = textSticker.isUnderline
            sticker[3].selected = textSticker.isStrikeThrough
            // textStyle 1 is bold, 2 is italic and 3 is both. Any other value leaves both
            // unselected.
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
         * Adds value to R, G and B alike in 0 to 255 units, with alpha untouched. A value of 30
         * turns 100 into 130, and results past 255 clamp at 255.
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

        fun applyContrastFilter(view: ImageView, value: Float) {
            // A value of 0 leaves the image unchanged, -1 flattens every channel to 127.5, and
            // positive values stretch the channels away from the middle.
            val f2 = value + 1f
            // The offset keeps mid-grey 127.5 fixed. For value 0.5, f2 is 1.5 and translate is
            // -63.75, so 127.5 maps to 127.5, 200 maps to 236.25, and 50 maps to 11.25.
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

        fun setGradientBackground(view: ImageView, startColor: Int?, endColor: Int?) {
            // Does nothing if either colour is null, so the view keeps its previous background.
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
         * Same null rule as setGradientBackground. startPos and endPos go through unchanged to
         * GradientBackgroundDrawable.
         */
        fun setCustomGradientBackground(view: ImageView, startColor: Int?, endColor: Int?, startPos: Float, endPos: Float) {
            if (startColor != null && endColor != null) {
                view.background = GradientBackgroundDrawable(startColor, endColor, startPos, endPos)
            }
        }

        fun applySaturationFilter(view: ImageView, value: Float) {
            // Positive values are tripled before scaling, so the control boosts faster than it
            // fades. 50 gives 2.5, -100 gives 0 (full grey), and 0 gives 1 (no change).
            val f2 = 1f + (if (value > 0.0f) (3 * value) / 100 else value / 100)
            val colorMatrix = ColorMatrix()
            // These are per-channel luminance weights that sum to 1. Each row keeps a pixel's grey
            // level fixed while f2 pushes the colour away from or toward that grey.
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
         * Red is scaled by value + 1 and blue by 1 - value, while green and the alpha row pass
         * through. A value of 0.2 gives red ×1.2 and blue ×0.8.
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
            // These Ref holders are mutable boxes shared by the listeners below, so a change one
            // listener makes (mode, selected end, colours, slider positions) is seen by the
            // others.
            val solidBlock = Ref.BooleanRef()
            solidBlock.element = isSolid
            val firstColorHex = Ref.ObjectRef<String>()
            val secondColorHex = Ref.ObjectRef<String>()
            textView.apply {
                isClickable = true
            }
            txtGradient.apply {
                isClickable = true
            }

            val selectedBackgroundIndex = Ref.BooleanRef()
            selectedBackgroundIndex.element = true
            // The slider starts spanning the full 0 to 1 range. Stored positions replace these
            // values below when a gradient exists.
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
            val sliderThumbDrawables: Array<Drawable?> = arrayOfNulls<Drawable>(2)
            sliderThumbDrawables[0] = ContextCompat.getDrawable(activity, R.drawable.ds_ic_gradient_slider_indicator)
            sliderThumbDrawables[1] = ContextCompat.getDrawable(activity, R.drawable.ds_ic_gradient_slider_indicator)
            val paletteView = inflate.findViewById<SatValPicker>(R.id.paletteView)
            val hueSeekBar = inflate.findViewById<HuePicker>(R.id.hueSeekBar)
            val ivFirstGradientColor = inflate.findViewById<TextView>(R.id.firstGradientColor)
            val ivSecondGradientColor = inflate.findViewById<TextView>(R.id.secondGradientColor)
            // Both thumbs share one indicator drawable, and the !! fails if that resource cannot
            // be loaded.
            rangeSlider.setCustomThumbDrawablesForValues(sliderThumbDrawables[0]!!, sliderThumbDrawables[1]!!)
            rangeSlider.values = listOf(startGradPosition.element, endGradPosition.element)
            // The dialog applies its edits to these newly built stickers and keeps the originals
            // beside them for the listeners. They stay empty when the matching source argument is
            // null.
            val stickerCopy = Ref.ObjectRef<DrawableSticker>()
            val textCopy = Ref.ObjectRef<TextSticker>()
            if (sourceSticker != null) {
                // The new sticker is built from the source's bitmap and label, then given the
                // source's styling and matrix, so the preview starts where the sticker is now.
                stickerCopy.element = DrawableSticker(activity, sourceSticker.bitmap, true, sourceSticker.label)
                stickerCopy.element!!.styling = sourceSticker.styling
                stickerCopy.element!!.matrix = sourceSticker.matrix
            }
            if (sourceText != null) {
                // Only the size comes from textSticker. Text, typeface, style, underline,
                // alignment, strike-through and matrix all come from activity.cardTextModel, which
                // must be non-null whenever a text sticker is passed.
                textCopy.element = TextSticker(activity, activity.cardTextModel!!.text, sourceText.textSize)
                textCopy.element!!.typeface = activity.cardTextModel!!.typeface
                textCopy.element?.applyTextStyle(activity.cardTextModel!!.textStyle)
                textCopy.element?.applyUnderline(activity.cardTextModel!!.isUnderline)
                textCopy.element?.applyAlignment(activity.cardTextModel!!.alignment)
                textCopy.element?.applyStrikeThrough(activity.cardTextModel!!.isStrikeThrough)
                textCopy.element?.matrix = activity.cardTextModel!!.matrix
            }
                // type 1 previews the card background model, 2 a drawable sticker's styling and 3
                // a text sticker's gradient. Any other value keeps the default preview and slider
                // range.
                when (type) {
                3 -> {
                    dsGradientBg.background = activity.createGradientBackground(
                        GradientDrawable.Orientation
                            .LEFT_RIGHT, R.color.purple_200, R.color.teal_200
                    )
                    dsGradientBg.clipToOutline = true
                    dsGradientBg.outlineProvider = ViewOutlineProvider.BACKGROUND

                    textCopy.element?.apply {
                        // Null or -1 in either colour means no stored gradient. The preview then
                        // keeps the default colours and the 0 to 1 slider range set above.
                        if (gradientStartColor != null && gradientEndColor != null) {
                            if (gradientStartColor != -1 && gradientEndColor != -1) {
                                val hsv = FloatArray(3)
                                Color.colorToHSV(gradientStartColor!!, hsv)
                                // Only the start colour's hue moves the pickers. Hue is 0 to 360,
                                // and the seek bar gets it truncated, so 212.7 becomes 212.
                                paletteView.h = hsv[0]

                                hueSeekBar.setProgress(hsv[0].toInt())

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
                                paletteView.h = hsv[0]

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

                    // Reads getBackgroundModel() afresh for every field, so it reflects whichever
                    // side's model that call returns at this moment.
                    if (activity.getBackgroundModel().gradientStartColor != null && activity.getBackgroundModel().gradientEndColor != null) {
                        if (activity.getBackgroundModel().gradientStartColor != -1 && activity.getBackgroundModel().gradientEndColor != -1) {
                            val hsv =
                                FloatArray(3)
                            Color.colorToHSV(activity.getBackgroundModel().gradientStartColor!!, hsv)

                            paletteView.h = hsv[0]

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
            // Attached only after the initial values are set above, so loading stored positions
            // does not fire this listener.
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
            // Runs the chosen tab's listener once so the dialog opens in solid or gradient mode to
            // match isSolid. It must stay after both tab listeners are attached.
            if (isSolid) textView.performClick() else txtGradient.performClick()

            hueSeekBar.setOnHuePickedListener {
                paletteView.h = it
            }

            // findViewById can return null if the layout lacks this id. Without the palette, no
            // colour choice is ever applied.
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
            // The content view must be set before show() so the dialog opens with this layout.
            dialog.setContentView(inflate)
            dialog.show()

        }

        /**
         * Reads pointers 0 and 1, so the event must carry at least two pointers or getX(1) throws.
         * The result is cut to whole pixels: a 3 by 4 offset gives 5, and 2.9 by 0 gives 2.
         */
        fun getPointerDistance(event: MotionEvent): Float {
            val dx = event.getX(ZERO) - event.getX(1)
            val dy = event.getY(ZERO) - event.getY(1)
            return sqrt((dx * dx + dy * dy).toDouble()).toInt().toFloat()
        }
    }

}
