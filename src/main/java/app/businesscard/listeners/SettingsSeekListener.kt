/*
 * Drives seek bars by mode. Modes 0 and 1 rotate the card's active image, mode 2 sets the text
 * sticker's size, and any other mode turns the bar into a star rating. While the thumb moves,
 * rotation changes only the view and the label. The background model, undo history and card are
 * updated only when the touch ends, so one drag records one undo step. Text size is applied on
 * user moves and again on release.
 */
package app.businesscard.listeners

import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.willy.ratingbar.ScaleRatingBar
import app.cardmodel.CardActionModel
import sticker.TextSticker

/**
 * target is a KeyEvent.Callback, so it can hold either the editor activity (modes 0 to 2) or a
 * Lottie view (other modes). Each branch casts it, so a mode that does not match the object throws
 * ClassCastException.
 */
class SettingsSeekListener(
    private val view: View,
    private val target: KeyEvent.Callback,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Maps progress to a signed angle: progress 0 gives -180.0, 180 gives 0.0, and 270
                // gives 90.0, shown as "90.0°".
                val angle = progress.toFloat() - 180.0f
                (view as TextView).text = "$angle°"
                val mTag = BCardEditorActivity.ZERO
                (target as BCardEditorActivity).activeImageView()?.rotation = angle
            }

            // Behaves exactly like mode 0, here and on release.
            1 -> {
                val angle = progress.toFloat() - 180.0f
                (view as TextView).text = "$angle°"
                val mTag = BCardEditorActivity.ZERO
                (target as BCardEditorActivity).activeImageView()?.rotation = angle
            }

            2 -> {
                // Only user drags rebuild the sticker; progress set from code leaves the text
                // untouched.
                if (fromUser) {
                    (view as TextView).text = progress.toString()
                    val activity = target as BCardEditorActivity
                    // The new sticker takes the progress as its size and copies text, typeface,
                    // font path, colors, alignment, spacing and variant from the current one
                    // before rebuild() is called.
                    val oldTextStickerView =
                        TextSticker(activity, activity.cardTextModel!!.text, progress.toFloat())
                    oldTextStickerView.typeface = activity.cardTextModel!!.typeface
                    oldTextStickerView.setFontPath(activity.cardTextModel!!.fontPath)
                    oldTextStickerView.setColors(
                        activity.cardTextModel!!.textColor,
                        activity.cardTextModel!!.backgroundColor
                    )
                    oldTextStickerView.setAlignment(activity.cardTextModel!!.alignment)
                    oldTextStickerView.setLineSpacing(activity.cardTextModel!!.lineSpacing)
                    oldTextStickerView.setLetterSpacing(activity.cardTextModel!!.letterSpacing)
                    oldTextStickerView.variant = activity.cardTextModel!!.variant
                    oldTextStickerView.rebuild()
                    activity.replaceSticker(
                        activity.cardTextModel!!,
                        oldTextStickerView, false
                    )
                    // cardTextModel is reassigned only after replaceSticker has received the old
                    // sticker, so the next change copies from the new one.
                    activity.cardTextModel = oldTextStickerView
                }
            }

            else -> {
                // Scales progress to stars and rounds. For example, progress 60 of max 100 on 5
                // stars gives 0.6 × 5 = 3.0, so 3 stars; progress 70 gives 3.5, which rounds to 4.
                val ratio = progress.toFloat() / seekBar.max
                val ratingBar = view as ScaleRatingBar
                ratingBar.rating = Math.round(ratio * ratingBar.numStars).toFloat()

                val targetView = target as LottieAnimationView
                // Stops the animation and its auto-play (Lottie's obfuscated fields in the shrunk build).
                targetView.cancelAnimation()
                // The animation view is hidden and the rating bar shown on every change, not only
                // the first.
                AppUtils.setViewGone(targetView)
                AppUtils.showView(ratingBar)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                // seekBar is nullable here, so a null call does nothing.
                seekBar?.let {
                    val rotation = it.progress.toFloat() - 180.0f
                    val mTag = BCardEditorActivity.ZERO
                    val activity = target as BCardEditorActivity
                    activity.currentBgModel().rotation = rotation
                    // A new edit makes the redo history invalid, so it is cleared before the undo
                    // entry is pushed.
                    activity.redoActions.clear()
                    // The entry carries only the final rotation, so one undo step covers the whole
                    // drag.
                    activity.undoActions.add(
                        CardActionModel(
                            activity.cardType,
                            ActionOptions.ROTATION,
                            bgModel = BCardBGModel(rotation = rotation)
                        )
                    )
                    activity.updateCard()
                }
            }

            1 -> {
                seekBar?.let {
                    val rotation = it.progress.toFloat() - 180.0f
                    val mTag = BCardEditorActivity.ZERO
                    val activity = target as BCardEditorActivity
                    activity.currentBgModel().rotation = rotation
                    activity.redoActions.clear()
                    activity.undoActions.add(
                        CardActionModel(
                            activity.cardType,
                            ActionOptions.ROTATION,
                            bgModel = BCardBGModel(rotation = rotation)
                        )
                    )
                    activity.updateCard()
                }
            }

            // Repeats the size rebuild on release whatever fromUser was during the drag, using the
            // bar's current progress.
            2 -> {
                seekBar?.let {
                    it.progress.toFloat()
                    (view as TextView).text = "${it.progress}"
                    val activity = target as BCardEditorActivity
                    val oldTextStickerView =
                        TextSticker(
                            activity, activity.cardTextModel!!.text,
                            it.progress.toFloat()
                        )
                    oldTextStickerView.typeface = activity.cardTextModel!!.typeface
                    oldTextStickerView.setFontPath(activity.cardTextModel!!.fontPath)
                    oldTextStickerView.setColors(
                        activity.cardTextModel!!.textColor,
                        activity.cardTextModel!!.backgroundColor
                    )
                    oldTextStickerView.setAlignment(activity.cardTextModel!!.alignment)
                    oldTextStickerView.setLineSpacing(activity.cardTextModel!!.lineSpacing)
                    oldTextStickerView.setLetterSpacing(activity.cardTextModel!!.letterSpacing)
                    oldTextStickerView.variant = activity.cardTextModel!!.variant
                    oldTextStickerView.rebuild()
                    activity.replaceSticker(
                        activity.cardTextModel!!,
                        oldTextStickerView, false
                    )
                    activity.cardTextModel = oldTextStickerView
                }
            }

            else -> {
            }
        }
    }
}
