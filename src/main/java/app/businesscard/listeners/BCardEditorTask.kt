/*
 * Runs deferred setup and reset work for the business card editor, and is stored and called later
 * as a plain function. The two page modes read the view pager's items 0 and 1 and look up their
 * sticker, image and card views. They store those views on the activity, size the image for the
 * card orientation and attach the touch and sticker listeners. The reset branch reads the current
 * image's transforms and bakes them into a REPLACE action. Only after that does it clear the
 * image, so the undo entry holds the state from before the reset. Every branch reads or writes
 * shared state on the activity: view fields, background models and the undo and redo lists.
 */
package app.businesscard.listeners

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import app.cards.AltCardImageFragment
import app.cards.CardImageFragment
import app.cardmodel.CardActionModel
import app.util.DelegatingListener
import java.util.Locale

// Deferred work for the business card editor.
// Mode meaning:
//    0 = posts a CardUpdateTask to the main looper after 500 ms
//    1 = front page (item 0): binds the front StickerView/ImageView/CardView, sizes the
//        image for the card orientation and installs the touch and sticker listeners
//    2 = back page (item 1): the same for the back card
//    other = replaces the current card's background with a plain color and records it
class BCardEditorTask(
    private val activity: BCardEditorActivity,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // The Handler is bound to the main looper, so CardUpdateTask runs on the main
                // thread about 500 ms later, whichever thread calls invoke().
                Handler(Looper.getMainLooper()).postDelayed(CardUpdateTask(activity, 1), 500)
            }
            1 -> {
                // Front page (0): wire the front card's sticker/image/card views
                val frontFragment: Fragment = activity.vpAdapter.getItem(0)
                // If item 0 is not an AltCardImageFragment or its view has not been created yet,
                // nothing happens and the front fields keep their previous values.
                if (frontFragment is AltCardImageFragment && frontFragment.view != null) {
                    // Returns View.LAYOUT_DIRECTION_LTR (0) or View.LAYOUT_DIRECTION_RTL (1), so
                    // any non-zero value means a right-to-left locale.
                    val directionIndex = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    // Mirror the page for right-to-left locales
                    if (directionIndex != 0) frontFragment.view!!.rotationY = 180.0f
                    // The lookups go through rootView, so the ids are searched in the whole window
                    // hierarchy. An id that is not found leaves the field null, and the null
                    // checks below skip that view.
                    activity.frontStickerView =
                        frontFragment.view!!.rootView.findViewById<StickerView>(R.id.frontStickerView)
                    activity.frontImage =
                        frontFragment.view!!.rootView.findViewById<ImageView>(R.id.frontImage)
                    activity.frontCard =
                        frontFragment.view!!.rootView.findViewById<CardView>(R.id.frontCardView)
                    // Sizing happens only when the image and its layout params exist. Orientation
                    // 0 uses MATCH_PARENT (-1) for the width and computeCardWidth() for the
                    // height. Any other orientation gets fixed sizes from 375 and 230 passed
                    // through dpToPx and truncated by toInt().
                    if (activity.frontImage != null && activity.frontImage!!.layoutParams != null) {
                        if (activity.cardOrientation == 0) {
                            activity.frontImage!!.layoutParams.width = -1
                            activity.frontImage!!.layoutParams.height = activity.computeCardWidth()
                        } else {
                            activity.frontImage!!.layoutParams.height =
                                com.facebook.applinks.b_2.dpToPx(375.0f, activity).toInt()
                            activity.frontImage!!.layoutParams.width =
                                com.facebook.applinks.b_2.dpToPx(230.0f, activity).toInt()
                        }
                    }
                    // This local copy is the reference handed to the posted task and the touch
                    // listener.
                    val frontImage = activity.frontImage
                    if (activity.cardOrientation == 0 && activity.frontImage != null) {
                        // FIT_XY stretches the drawable to fill both dimensions. The follow-up
                        // CardImageHeightTask is queued with View.post, so it runs later on the UI
                        // thread and not during this call.
                        activity.frontImage!!.scaleType = ImageView.ScaleType.FIT_XY
                        frontImage!!.post(io.bidmachine.media3.exoplayer.analytics.CardImageHeightTask(23, frontImage, activity))
                    }
                    // The front image gets StickerTouchListener variant 1, and the back image gets
                    // variant 0.
                    if (frontImage != null) {
                        frontImage.setOnTouchListener(
                            app.businesscard.listeners.StickerTouchListener(activity, 1)
                        )
                    }
                    // The front sticker view gets variant 25 of its listener type, while the back
                    // uses DelegatingListener variant 24. If the view was not found, no listener
                    // is attached.
                    if (activity.frontStickerView != null) {
                        activity.frontStickerView!!.onStickerOperationListener =
                            com.facebook.ads.a_2(activity, 25)
                    }
                }
            }
            2 -> {
                // Back page (1): wire the back card's sticker/image/card views
                val backFragment: Fragment = activity.vpAdapter.getItem(1)
                // Same as the front branch, except that item 1 must be a CardImageFragment and the
                // back fields, ids and listener variants are used.
                if (backFragment is CardImageFragment && backFragment.view != null) {
                    val directionIndex = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    // Mirror the page for right-to-left locales
                    if (directionIndex != 0) backFragment.view!!.rotationY = 180.0f
                    activity.backStickerView =
                        backFragment.view!!.rootView.findViewById<StickerView>(R.id.backStickerView)
                    activity.backImage =
                        backFragment.view!!.rootView.findViewById<ImageView>(R.id.backImage)
                    activity.backCard =
                        backFragment.view!!.rootView.findViewById<CardView>(R.id.backCardView)
                    if (activity.backImage != null && activity.backImage!!.layoutParams != null) {
                        if (activity.cardOrientation == 0) {
                            activity.backImage!!.layoutParams.width = -1
                            activity.backImage!!.layoutParams.height = activity.computeCardWidth()
                        } else {
                            activity.backImage!!.layoutParams.height =
                                com.facebook.applinks.b_2.dpToPx(375.0f, activity).toInt()
                            activity.backImage!!.layoutParams.width =
                                com.facebook.applinks.b_2.dpToPx(230.0f, activity).toInt()
                        }
                    }
                    val backImage = activity.backImage
                    if (activity.cardOrientation == 0 && activity.backImage != null) {
                        activity.backImage!!.scaleType = ImageView.ScaleType.FIT_XY
                        backImage!!.post(io.bidmachine.media3.exoplayer.analytics.CardImageHeightTask(23, backImage, activity))
                    }
                    if (backImage != null) {
                        backImage.setOnTouchListener(
                            app.businesscard.listeners.StickerTouchListener(activity, 0)
                        )
                    }
                    if (activity.backStickerView != null) {
                        activity.backStickerView!!.onStickerOperationListener =
                            DelegatingListener(activity, 24)
                    }
                }
            }
            else -> {
                // Reset: drop the current card's background image and fall back to a plain color
                val rotation = if (activity.currentImage()?.scaleY == -1.0f) {
                    true
                } else {
                    false
                }
                val floated = if (activity.currentImage()?.scaleX == -1.0f) {
                    true
                } else {
                    false
                }
                // Only the model matching cardType loses its image. If cardType is neither FRONT
                // nor BACK, or the model is null, no background image is cleared.
                if (activity.cardType == CardType.FRONT) {
                    activity.frontBgModel?.bgImage = null
                }
                if (activity.cardType == CardType.BACK) {
                    activity.backBgModel?.bgImage = null
                }
                // Redo history is dropped because a new action starts a new branch of undo
                // history.
                activity.redoActions.clear()
                val color = activity.resources.getColor(R.color.colorPrimary)
                // The snapshot is built before clearImage runs, so rotation, alpha and scaleX come
                // from the image as it looked before the reset.
                app.cardmodel.CardActionModel(
                    activity.cardType,
                    ActionOptions.REPLACE,
                    bgModel = BCardBGModel(
                        rotation = activity.currentImage()?.rotation ?: 0.0f,
                        brightness = activity.currentBgModel().brightness,
                        opacity = activity.currentImage()?.alpha ?: 1.0f,
                        contrast = activity.currentBgModel().contrast,
                        warm = activity.currentBgModel().warm,
                        saturation = activity.currentBgModel().saturation,
                        scaleZoom = activity.currentImage()?.scaleX ?: 1.0f,
                        isVerticalFlip = rotation,
                        isHorizontalFlip = floated,
                        firstColor = color,
                    ),
                ).let {
                    // Order inside let: push the action, refresh the undo and redo state, then
                    // clear and repaint the image.
                    activity.undoActions.add(it)
                    activity.updateUndoRedoState()
                    activity.currentImage()?.let { image ->
                        activity.clearImage(image, true)
                    }
                    // Paints the image view with window_background after clearing. This is skipped
                    // when currentImage() is null.
                    activity.currentImage()?.setBackgroundColor(
                        activity.resources.getColor(R.color.window_background),
                    )
                }
            }
        }
    }
}
