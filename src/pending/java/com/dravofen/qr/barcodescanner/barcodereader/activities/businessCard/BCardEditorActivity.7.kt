package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import B5.EditorController
import K0.HomeBinding
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.applinks.b_2
import r0.DrawableSticker
import r0.TextSticker

class BCardEditorActivity : BaseActivity() {

    val logTag = ""


    var editDialog: EditorController? = null
    var backDialog: EditorController? = null
    var binding: HomeBinding? = null
    var activePanel: TextSticker? = null

    var frontCard: CardView? = null
    var backCard: CardView? = null
    var flipped = false

    // ── activity state ────────────────────────────────────────────────────────
    var isCustomCard = false
    var activeIndex = -1

    // ── sticker ops ───────────────────────────────────────────────────────────

    fun resetStickerEditor(view: StickerView, rsv: Boolean) {
        if (binding?.shareButton?.visibility  ==View.VISIBLE) {
        }
        if (binding?.cropPanel?.panelTwo?.isVisible == true) {
            binding?.cropPanel?.panelTwo?.let { AppUtils.setViewGone(it) }
        }
        if (binding?.cropPanel?.panelOne?.isVisible == true) {
            binding?.cropPanel?.panelOne?.let { AppUtils.setViewGone(it) }
        }

        if (editDialog?.isShowing == true) editDialog?.dismiss()


        // This throws if binding is null, after the panels and dialog have already been handled.
        binding!!.cardThree.visibility =View.GONE
        activePanel = null
        if (rsv) view.deselectSticker()
    }

    fun clearImageView(view: ImageView, reload: Boolean) {
        if (view.drawable != null) {
            view.setImageDrawable(null)
        }
        // The view is cleared first, so resetImageView always starts from an empty drawable.
        if (reload) {
            resetImageView(view)
        }
    }

    /**
     * Non-bitmap drawables are drawn into a new ARGB_8888 bitmap. The model's width and height are
     * used when positive, otherwise the drawable's intrinsic size.
     */
    fun addSticker(view: StickerView?, model: BCardDrawableModel, autoEnable: Boolean) {
            // Falls back to the model's bitmap when no drawable bitmap is available
            val bmp: Bitmap? = model.drawable
                ?.let { ContextCompat.getDrawable(this, it) }
                ?.let { drawable ->
                    when (drawable) {
                        is BitmapDrawable -> drawable.bitmap
                        else -> Bitmap.createBitmap(
                            b_2.s(model.width.takeIf { it > 0 } ?: drawable.intrinsicWidth, this),
                            b_2.s(model.height.takeIf { it > 0 } ?: drawable.intrinsicHeight, this),
                            Bitmap.Config.ARGB_8888
                        ).also {
                            Canvas(it).apply {
                                // With no density set, the canvas does not rescale what is drawn
                                // into it, so the bitmap keeps the pixel size chosen above.
                                setDensity(Bitmap.DENSITY_NONE)
                                // Bounds match the canvas so the drawable fills the whole bitmap
                                // rather than drawing at its own size.
                                drawable.setBounds(0, 0, width, height)
                                drawable.draw(this)
                            }
                        }
                    }
                }
                ?: model.bitmap

        // If neither the drawable nor the model yields a bitmap, no sticker is added.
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
        // Only page 0 is the front. Any other page, or a null binding, counts as the back.
        val cardType =  if (binding?.viewPager?.currentItem == 0) CardType.FRONT else CardType.BACK
        return cardType
    }

    /**
     * This follows the same page rule as getCardType, so a null binding yields backCard.
     */
    fun getActiveCardView(): CardView? =
         if (binding?.viewPager?.currentItem == 0) frontCard else backCard

    fun createGradientBackground(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable(
            orientation,
            intArrayOf(startColor, endColor)
        )

        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // This converts 12dp to pixels, so density 2.0 gives 24px.
        gradientDrawable.cornerRadius = 12 * resources.getDisplayMetrics().density
        return gradientDrawable
    }


}
