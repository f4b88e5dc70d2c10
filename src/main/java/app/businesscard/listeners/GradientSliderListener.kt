/*
 * Reacts to a two-thumb range slider by saving its thumb positions and redrawing a gradient on one
 * target chosen by mode: the card background (1), a styled QR sticker (2) or the current text
 * sticker (3). The positions and the two hex colors live in Ref holders shared with the code that
 * built the listener, so both sides read the same values.
 */
package app.businesscard.listeners

import android.graphics.Color
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.google.android.material.slider.RangeSlider
import kotlin.jvm.internal.Ref
import sticker.DrawableSticker
import sticker.TextSticker

class GradientSliderListener(
    private val startPos: Ref.FloatRef,
    private val endPos: Ref.FloatRef,
    private val firstColor: Ref.ObjectRef<String?>,
    private val secondColor: Ref.ObjectRef<String?>,
    private val mode: Int,
    private val activity: BCardEditorActivity,
    private val stylingRef: Ref.ObjectRef<DrawableSticker?>,
    private val bitmapHolder: DrawableSticker?,
    private val drawableRef: Ref.ObjectRef<TextSticker?>
) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        val rangeSlider = slider
        val mTag = BCardEditorActivity.ZERO
        val values = rangeSlider.values
        // Assumes the slider holds at least two values. The positions are saved even when the
        // colors below are unset, so a later redraw reuses them.
        startPos.element = values[0]
        endPos.element = values[1]
        val hex1 = firstColor.element
        val hex2 = secondColor.element
        // Nothing is redrawn until both colors hold a string other than null or "-1".
        // Color.parseColor throws on any text it cannot parse.
        if (hex1 != null && hex2 != null && hex1 != "-1" && hex2 != "-1") {
            when (mode) {
                1 -> {
                    activity.currentBgModel().firstColor = Color.parseColor(hex1)
                    activity.currentBgModel().secondColor = Color.parseColor(hex2)
                    activity.currentBgModel().startGradientPos = startPos.element
                    activity.currentBgModel().endGradientPos = endPos.element
                    // The model is updated first, so the stored background keeps the gradient even
                    // when no image view is active.
                    activity.activeImageView()?.let {
                        BCardEditorActivity.setCustomGradientBackground(
                            it, Color.parseColor(hex1), Color.parseColor(hex2),
                            startPos.element, endPos.element
                        )
                    }
                }

                2 -> {
                    // Does nothing while no QR sticker is held. The styling gets the parsed colors
                    // and positions before any redraw.
                    stylingRef.element?.let { ref ->
                        ref.styling.firstColor = Color.parseColor(hex1)
                        ref.styling.secondColor = Color.parseColor(hex2)
                        ref.styling.startGradientPos = startPos.element
                        ref.styling.endGradientPos = endPos.element
                        // Only a sticker with an image path gets a fresh bitmap, drawn at the
                        // height of bitmapHolder's bitmap, or 0 when it has none.
                        if (stylingRef.element!!.imagePath != null) {
                            val thumb = com.bumptech.glide.d_2.drawStyledQr(
                                activity,
                                stylingRef.element!!.imagePath!!,
                                stylingRef.element!!.styling,
                                bitmapHolder?.bitmap?.height ?: 0
                            )
                            stylingRef.element!!.updateBitmap(thumb)
                        }
                        // Swaps the old bitmapHolder sticker for the restyled one in the active
                        // sticker view.
                        activity.activeStickerView()?.replaceSticker(
                            bitmapHolder, stylingRef.element!!, true
                        )
                    }
                }

                3 -> {
                    drawableRef.element?.let { ref ->
                        ref.setGradient(
                            Color.parseColor(hex1), Color.parseColor(hex2),
                            startPos.element, endPos.element
                        )
                        ref.rebuild()
                        activity.bindStickerOptions(ref)
                        // Throws if cardTextModel is null. Otherwise the updated sticker replaces
                        // it and becomes the active panel.
                        activity.replaceSticker(activity.cardTextModel!!, ref, true)
                        activity.activePanel = ref
                    }
                }
            }
        }
    }
}
