/*
 * Applies picker colors to one of three targets chosen by type: the card background, a QR-style
 * drawable sticker or a text sticker. Each pick is made opaque, written as "#RRGGBB" into the
 * start or end shared Ref cell, and the swatch views and a preview background are refreshed from
 * those cells. When the picker allows updates, the target is then recolored as a flat color or a
 * two-stop gradient using the shared start and end positions. Any edited sticker is then swapped
 * into the activity. Any exception along the way is logged and swallowed, and sheet dragging stays
 * locked until onColorReset.
 */
package app.businesscard.listeners

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.example.colorpicker.Testing.SatValPicker
import app.editor.EditorController
import picker.ColorChangeCallback
import sticker.DrawableSticker
import sticker.TextSticker
import kotlin.jvm.internal.Ref

/**
 * null, "-1" and "#" in a hex cell each mean the slot has no color. The sticker cells may be null,
 * in which case that type does nothing beyond the preview.
 */
class GradientApplyListener(
    val editorController: EditorController,
    val activity: BCardEditorActivity,
    val useGradientRef: Ref.BooleanRef,
    val startHexRef: Ref.ObjectRef<String?>,
    val endHexRef: Ref.ObjectRef<String?>,
    val colorPicker: SatValPicker,
    val startHexView: TextView,
    val isSolidRef: Ref.BooleanRef,
    val endHexView: TextView,
    val backgroundView: View,
    val type: Int,
    val startPosRef: Ref.FloatRef,
    val endPosRef: Ref.FloatRef,
    val shapeRef: Ref.ObjectRef<DrawableSticker?>,
    val qrStyleModel: DrawableSticker?,
    val styleRef: Ref.ObjectRef<TextSticker?>
) : ColorChangeCallback {

    override fun onColorChanged(color: Int) {
        try {
            // Stays locked across picks; only onColorReset unlocks it.
            editorController.getSheetBehavior().isDraggable = false

            // Alpha is discarded: 0x00FF8800 is painted as 0xFFFF8800, and after the "ff" prefix
            // is dropped the cell receives "#ff8800".
            val finalColor = Color.argb(
                255,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
            // selectedColor on the activity always holds the last opaque pick, even when
            // canUpdateHexVal blocks the rest.
            activity.selectedColor = finalColor
            // Drop the alpha prefix to keep only RRGGBB
            var hexValue = Integer.toHexString(finalColor).removePrefix("ff")
            val hsv = FloatArray(3)
            Color.colorToHSV(finalColor, hsv)

            if (hexValue.isNotEmpty()) {
                // The gradient flag decides which slot this pick fills. The other slot keeps its
                // value, so the two stops come from separate picks.
                if (useGradientRef.element) {
                    startHexRef.element = "#$hexValue"
                } else {
                    endHexRef.element = "#$hexValue"
                }
            }

            // When canUpdateHexVal is false, only the hex cell and selectedColor change. The flag
            // is restored at the end of the try block, so an exception thrown before that leaves
            // it unchanged.
            if (colorPicker.canUpdateHexVal) {
                startHexRef.element?.let { startHexView.text = it }

                if (!isSolidRef.element) {
                    endHexRef.element?.let { endHexView.text = it }

                    // The two-stop preview needs both slots to hold a color. "#" is rejected here
                    // as well as null and "-1".
                    val isNormalGradient =
                        startHexRef.element != null &&
                                endHexRef.element != null &&
                                startHexRef.element != "-1" &&
                                endHexRef.element != "-1" &&
                                startHexRef.element != "#" &&
                                endHexRef.element != "#"

                    backgroundView.apply {
                        if (isNormalGradient) {
                            background = activity.createGradientBackground(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                Color.parseColor(startHexRef.element),
                                Color.parseColor(endHexRef.element)
                            )
                            // Clipping follows the outline of the background drawable, so the view
                            // is drawn within the gradient's shape.
                            clipToOutline = true
                            outlineProvider = ViewOutlineProvider.BACKGROUND
                        } else {
                            if (startHexRef.element != null && startHexRef.element != "-1") {
                                if(startHexRef.element != "#"){
                                    // At most one slot is valid in this branch. That slot is shown
                                    // as a flat rounded rectangle whose radius is 12 dp in pixels,
                                    // for example 24 px at a density of 2.0.
                                    val gradientDrawable = GradientDrawable().apply {
                                        shape = GradientDrawable.RECTANGLE
                                        val radius = 12 * activity.resources.displayMetrics.density
                                        cornerRadius = radius
                                        Log.e("FIRST_COLOR--->", startHexRef.element.toString())
                                        setColor(Color.parseColor(startHexRef.element))
                                    }
                                    background = gradientDrawable
                                }
                            }
                            if (endHexRef.element != null && endHexRef.element != "-1") {
                                if(endHexRef.element != "#"){
                                    val gradientDrawable = GradientDrawable().apply {
                                        shape = GradientDrawable.RECTANGLE
                                        val radius = 12 * activity.resources.displayMetrics.density
                                        cornerRadius = radius
                                        setColor(Color.parseColor(endHexRef.element))
                                    }
                                    background = gradientDrawable
                                }
                            }
                        }
                    }
                }

                // 1: card background, 2: drawable sticker, 3: text sticker
                when (type) {
                    // Type 1 changes the card background. Solid mode paints the start color flat
                    // after clearing any image. Gradient modes also copy both colors and positions
                    // into the background model before drawing the gradient.
                    1 -> {
                        if (isSolidRef.element) {
                            val startHex = startHexRef.element
                            if (startHex != null && startHex != "-1" && startHex != "#") {
                                activity.getBackgroundImage()?.let { view ->
                                    activity.clearImage(view, false)
                                }
                                activity.getBackgroundImage()?.setBackgroundColor(Color.parseColor(startHex))
                            }
                        } else {
                            // With the gradient flag set, the gradient needs both slots to be
                            // valid; otherwise the start slot is painted flat.
                            if (useGradientRef.element) {
                                if (startHexRef.element != null &&
                                    endHexRef.element != null &&
                                    startHexRef.element != "-1" &&
                                    endHexRef.element != "-1" &&
                                    startHexRef.element != "#" &&
                                    endHexRef.element != "#"
                                ) {
                                    activity.getBackgroundModel().firstColor =
                                        Color.parseColor(startHexRef.element)
                                    activity.getBackgroundModel().secondColor =
                                        Color.parseColor(endHexRef.element)
                                    // The positions come from the shared float cells, so the
                                    // stored model matches what setCustomGradientBackground draws.
                                    activity.getBackgroundModel().startGradientPos = startPosRef.element
                                    activity.getBackgroundModel().endGradientPos = endPosRef.element

                                    activity.getBackgroundImage()?.let {
                                        BCardEditorActivity.setCustomGradientBackground(
                                            it,
                                            Color.parseColor(startHexRef.element),
                                            Color.parseColor(endHexRef.element),
                                            startPosRef.element,
                                            endPosRef.element
                                        )
                                    }
                                } else {
                                    activity.getBackgroundImage()
                                        ?.setBackgroundColor(
                                            Color.parseColor(startHexRef.element)
                                        )
                                }
                            } else {
                                // With the flag off, the pick itself went into the end slot, so
                                // only the start slot is checked before the gradient path. If
                                // start is unset, the end color is painted flat.
                                if (startHexRef.element != null &&
                                    startHexRef.element != "-1" &&
                                    startHexRef.element != "#"
                                ) {
                                    activity.getBackgroundModel().firstColor =
                                        Color.parseColor(startHexRef.element)
                                    activity.getBackgroundModel().secondColor =
                                        Color.parseColor(endHexRef.element)
                                    activity.getBackgroundModel().startGradientPos = startPosRef.element
                                    activity.getBackgroundModel().endGradientPos = endPosRef.element

                                    activity.getBackgroundImage()?.let {
                                        BCardEditorActivity.setCustomGradientBackground(
                                            it,
                                            Color.parseColor(startHexRef.element),
                                            Color.parseColor(endHexRef.element),
                                            startPosRef.element,
                                            endPosRef.element
                                        )
                                    }
                                } else {
                                    activity.getBackgroundImage()
                                        ?.setBackgroundColor(
                                            Color.parseColor(endHexRef.element)
                                        )
                                }
                            }
                        }
                    }

                    // Type 2 edits the QR style data of the sticker held in shapeRef. Solid mode
                    // sets the first color and nulls the second. Gradient mode updates each valid
                    // slot on its own, together with both positions.
                    2 -> {
                        // For type 2, nothing happens when shapeRef is empty, and the casts below
                        // rely on this check.
                        if (shapeRef.element != null) {
                            if (isSolidRef.element) {
                                startHexRef.element?.let { hex ->
                                    if (hex != "-1" && hex != "#") {
                                        val styleData =
                                            (shapeRef.element as DrawableSticker).qrStyleData
                                        styleData.firstColor = Color.parseColor(hex)
                                        styleData.secondColor = null
                                    }
                                }
                            } else {
                                startHexRef.element?.let { hex ->
                                    if (hex != "-1" && hex != "#") {
                                        val styleData =
                                            (shapeRef.element as DrawableSticker).qrStyleData
                                        styleData.firstColor = Color.parseColor(hex)
                                        styleData.startGradientPos = startPosRef.element
                                        styleData.endGradientPos = endPosRef.element
                                    }
                                }

                                endHexRef.element?.let { hex ->
                                    if (hex != "-1" && hex != "#") {
                                        val styleData =
                                            (shapeRef.element as DrawableSticker).qrStyleData
                                        styleData.secondColor = Color.parseColor(hex)
                                        styleData.startGradientPos = startPosRef.element
                                        styleData.endGradientPos = endPosRef.element
                                    }
                                }
                            }
                            // When an image path exists, the bitmap is rebuilt from the updated
                            // style data through d_2.drawStyledQr. Height falls back to 0 when qrStyleModel
                            // has no bitmap.
                            val imagePath = (shapeRef.element as DrawableSticker).imagePath
                            if (imagePath != null) {
                                val resultData =
                                    (shapeRef.element as DrawableSticker).qrStyleData
                                val result = com.bumptech.glide.d_2.drawStyledQr(
                                    activity,
                                    imagePath,
                                    resultData,
                                    qrStyleModel?.bitmap?.height ?: 0
                                )
                                (shapeRef.element as DrawableSticker).updateBitmap(result)
                            }
                            // Runs after the style data and any rebuilt bitmap are in place,
                            // passing qrStyleModel and the edited sticker to the sticker view.
                            activity.getStickerView()
                                ?.replaceSticker(qrStyleModel, shapeRef.element as DrawableSticker, true)
                        }
                    }

                    // Type 3 recolors the text sticker in styleRef. Solid mode calls setColor with
                    // the start slot. Gradient mode calls setGradient when both slots are valid;
                    // otherwise it calls setColor with whichever slot holds a color.
                    3 -> {
                        if (styleRef.element != null) {
                            if (isSolidRef.element) {
                                startHexRef.element?.let { hex ->
                                    if (hex != "-1" && hex != "#") {
                                        (styleRef.element as TextSticker).setColor(
                                            Color.parseColor(hex),
                                            null
                                        )
                                    }
                                }
                            } else {
                                if (startHexRef.element != null &&
                                    endHexRef.element != null &&
                                    startHexRef.element != "-1" &&
                                    endHexRef.element != "-1" &&
                                    startHexRef.element != "#" &&
                                    endHexRef.element != "#"
                                ) {
                                    (styleRef.element as TextSticker).setGradient(
                                        Color.parseColor(startHexRef.element),
                                        Color.parseColor(endHexRef.element),
                                        startPosRef.element,
                                        endPosRef.element
                                    )
                                } else {
                                    // At most one slot is valid in this branch, so at most one of
                                    // these setColor calls runs.
                                    startHexRef.element?.let { hex ->
                                        if (hex != "-1" && hex != "#") {
                                            (styleRef.element as TextSticker).setColor(
                                                Color.parseColor(hex),
                                                null
                                            )
                                        }
                                    }

                                    endHexRef.element?.let { hex ->
                                        if (hex != "-1" && hex != "#") {
                                            (styleRef.element as TextSticker).setColor(
                                                Color.parseColor(hex),
                                                null
                                            )
                                        }
                                    }
                                }
                            }

                            (styleRef.element as TextSticker).refresh()

                            // cardTextModel must be non-null here. If it is null, the !! throws
                            // and the catch below logs it, which skips the sticker replacement,
                            // the activePanel update and the canUpdateHexVal reset.
                            val oldSticker: TextSticker = activity.cardTextModel!!
                            activity.replaceTextSticker(
                                oldSticker,
                                styleRef.element as TextSticker,
                                true
                            )
                            activity.activePanel =
                                styleRef.element as TextSticker
                        }
                    }
                }
            }

            colorPicker.canUpdateHexVal = true
        } catch (e: Exception) {
            // Failures end here, such as Color.parseColor rejecting a malformed string. Nothing is
            // rolled back, so changes made before the throw stay in place.
            Log.e("ERROR_2025", "-> " + e.message)
        }
    }

    /**
     * Only unlocks sheet dragging; unlike the other listeners, it leaves list selections alone.
     */
    override fun onColorReset() {
        editorController.getSheetBehavior().isDraggable = true
    }
}
