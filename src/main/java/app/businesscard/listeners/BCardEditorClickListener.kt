/*
 * Handles the business-card editor's clicks, with each listener instance bound to one fixed action
 * code that onClick dispatches on. The codes cover undo, redo, opening dialogs, resetting sticker
 * editing and switching between the edit and preview sections. Undo and redo share one scheme: the
 * newest entry moves between the activity's undoActions and redoActions lists. Then either a
 * background step is reapplied to the front or back image and its BCardBGModel, or a sticker step
 * is handed to that side's sticker view. Background values are written to the model and the view
 * side by side, and both undo and redo end with activity.finishEditing().
 */
package app.businesscard.listeners

import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BGOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.applinks.b_2
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.a_2
import app.editor.EditorController
import app.actions.ClickHandler
import sticker.DrawableSticker
import sticker.TextSticker

// action: 0 undoes the last step, 1-7 are editor buttons, any other value redoes the last undone step.
// Action option ordinals used below: 3 scale, 5 horizontal flip, 6 vertical flip, 7 background image,
// 8 rotation, 9 brightness, 10 opacity, 11 contrast, 12 warmth, 13 saturation.
class BCardEditorClickListener(
    val activity: BCardEditorActivity,
    val action: Int
) : View.OnClickListener {
    /**
     * Reads only the action fixed at construction and never looks at the clicked view v, so one
     * instance can be set on any button. View.OnClickListener callbacks arrive on the main thread,
     * which is where the view updates in every branch must happen. Codes 0 and any value outside 1
     * to 7 change the undo and redo lists held by the activity.
     */
    override fun onClick(v: View) {
        when (action) {
            // Undo takes the newest entry from undoActions, moves it onto redoActions so redo can
            // replay it, and restores the state it records. Example: with undo list [R1, R2], both
            // rotation steps on the front card, pressing undo leaves [R1], pushes R2 onto the redo
            // list, then writes R2's stored rotation to frontImage and frontBgModel.
            0 -> {
                val undoStack = activity.undoActions
                // With nothing to undo, no list or view changes, but the click still reaches
                // finishEditing at the end of this branch.
                if (undoStack.isNotEmpty()) {
                    val actionModel = undoStack.lastOrNull()
                    if (actionModel != null) {
                        val redoStack = activity.redoActions
                        // The entry is added to the redo list before it is removed here, so it is
                        // always in one of the two lists. Removal must come before the prevAction
                        // search below, or that search would find this same entry again.
                        redoStack.add(actionModel)
                        undoStack.remove(actionModel)
                        val stickerStyle = actionModel.oldSticker
                        val type = actionModel.cardType
                        val oldBgItem = actionModel.bgModel
                        // An entry with no old sticker, no new sticker and a background model is a
                        // background step. Everything else, including an entry with neither
                        // stickers nor a background model, goes to the sticker view of its side in
                        // the else branch.
                        if (stickerStyle == null && actionModel.newSticker == null && oldBgItem != null) {
                            val targetView: ImageView?
                            val bgItem: BCardBGModel?
                            if (type == CardType.FRONT) {
                                activity.frontStickerView?.deselectSticker()
                                targetView = activity.frontImage
                                bgItem = activity.frontBgModel
                            } else {
                                activity.backStickerView?.deselectSticker()
                                targetView = activity.backImage
                                bgItem = activity.backBgModel
                            }
                            // Newest remaining undo entry with the same action on the same side
                            // that carries a background model. Only the background-image case
                            // (ordinal 7) reads it, to choose the adjustments in force before the
                            // undone step.
                            val prevAction = undoStack.lastOrNull { it.action == actionModel.action && it.cardType == type && it.bgModel != null }
                            val params = oldBgItem
                            // Dispatches on the enum's ordinal, so reordering that enum changes
                            // which branch runs. Each branch copies one value from the undone
                            // entry's own background model into bgItem and onto targetView.
                            // Ordinals with no branch change nothing here, yet flipCard below
                            // still runs.
                            when (actionModel.action.ordinal) {
                                // Rotation is written to View.rotation, which is in degrees, so a
                                // stored 90 turns the background a quarter turn.
                                8 -> {
                                    val rotation = params.rotation
                                    bgItem?.rotation = rotation
                                    targetView?.rotation = rotation
                                }
                                // Brightness, contrast, warmth and saturation go through the
                                // activity's static filter helpers, which receive the view and the
                                // stored value. Opacity instead maps straight onto View.alpha.
                                9 -> {
                                    val brightness = params.brightness
                                    bgItem?.brightness = brightness
                                    targetView?.let { BCardEditorActivity.applyBrightnessFilter(it, brightness) }
                                }
                                10 -> {
                                    // View.alpha runs from 0, invisible, to 1, opaque, so a stored
                                    // opacity of 0.5 shows the background at half strength.
                                    val opacity = params.opacity
                                    bgItem?.opacity = opacity
                                    targetView?.alpha = opacity
                                }
                                11 -> {
                                    val contrast = params.contrast
                                    bgItem?.contrast = contrast
                                    targetView?.let { BCardEditorActivity.applyContrastFilter(it, contrast) }
                                }
                                12 -> {
                                    val warm = params.warm
                                    bgItem?.warm = warm
                                    targetView?.let { BCardEditorActivity.applyWarmFilter(it, warm) }
                                }
                                13 -> {
                                    val saturation = params.saturation
                                    bgItem?.saturation = saturation
                                    targetView?.let { BCardEditorActivity.applySaturationFilter(it, saturation) }
                                }
                                // Flips pass the stored boolean to the helper rather than toggling
                                // here, so undo sets the recorded orientation whatever the view
                                // currently shows.
                                5 -> {
                                    val horizontalFlip = params.isHorizontalFlip
                                    bgItem?.isHorizontalFlip = horizontalFlip
                                    targetView?.let { BCardEditorActivity.applyHorizontalFlip(it, horizontalFlip) }
                                }
                                6 -> {
                                    val verticalFlip = params.isVerticalFlip
                                    bgItem?.isVerticalFlip = verticalFlip
                                    targetView?.let { BCardEditorActivity.applyVerticalFlip(it, verticalFlip) }
                                }
                                // Undoing a background-image step restores the source in priority
                                // order: a named card background first, then an image uri, then
                                // colors. The adjustment block further down runs after the source
                                // is set, whichever source was used.
                                7 -> {
                                    val bgImgName = params.cardName
                                    if (bgImgName != null) {
                                        targetView?.let { activity.loadCardBackground(it, bgImgName, a_2(18)) }
                                    } else {
                                        val uri = params.uri
                                        if (uri != null) {
                                            // getBitmap decodes the whole image on the calling
                                            // thread. If the uri can no longer be opened, the
                                            // view keeps its current image and the undo still
                                            // completes.
                                            val loadedBitmap = runCatching { MediaStore.Images.Media.getBitmap(activity.contentResolver, uri) }.getOrNull()
                                            loadedBitmap?.let { targetView?.setImageBitmap(it) }
                                        } else {
                                            // With neither a name nor a uri, the image is cleared
                                            // through clearImage with false, and the colors are
                                            // then painted as the view background.
                                            targetView?.let { activity.clearImage(it, false) }
                                            val color1 = params.firstColor
                                            val color2 = params.secondColor
                                            // Both colors give a gradient and only the first gives
                                            // a solid color. With no first color the view stays
                                            // cleared, and a second color without a first is
                                            // ignored.
                                            if (color1 != null && color2 != null) {
                                                targetView?.let { BCardEditorActivity.setGradientBackground(it, color1, color2) }
                                            } else if (color1 != null) {
                                                targetView?.setBackgroundColor(color1)
                                            }
                                        }
                                    }
                                    // Restore the adjustments of the previous background step, or the defaults when there is none
                                    val prevBg = prevAction?.bgModel
                                    // Copying from prevBg sets every adjustment, scale included,
                                    // in one pass. Example: with undo list [B1, B2], both
                                    // background-image steps on the back card and B1 rotated 90,
                                    // undoing B2 loads B2's source, then applies B1's rotation of
                                    // 90 to backImage and backBgModel.
                                    if (prevBg != null) {
                                        val rotation = prevBg.rotation
                                        bgItem?.rotation = rotation
                                        targetView?.rotation = rotation
                                        val brightness = prevBg.brightness
                                        bgItem?.brightness = brightness
                                        targetView?.let { BCardEditorActivity.applyBrightnessFilter(it, brightness) }
                                        val opacity = prevBg.opacity
                                        bgItem?.opacity = opacity
                                        targetView?.alpha = opacity
                                        val contrast = prevBg.contrast
                                        bgItem?.contrast = contrast
                                        // The contrast, warmth and saturation filter calls are
                                        // skipped when the value is 1f, while the model still
                                        // records the value. Brightness is applied at every value.
                                        if (contrast != 1f && targetView != null) {
                                            BCardEditorActivity.applyContrastFilter(targetView, contrast)
                                        }
                                        val warm = prevBg.warm
                                        bgItem?.warm = warm
                                        if (warm != 1f && targetView != null) {
                                            BCardEditorActivity.applyWarmFilter(targetView, warm)
                                        }
                                        val saturation = prevBg.saturation
                                        bgItem?.saturation = saturation
                                        if (saturation != 1f && targetView != null) {
                                            BCardEditorActivity.applySaturationFilter(targetView, saturation)
                                        }
                                        val horizontalFlip = prevBg.isHorizontalFlip
                                        bgItem?.isHorizontalFlip = horizontalFlip
                                        targetView?.let { BCardEditorActivity.applyHorizontalFlip(it, horizontalFlip) }
                                        val verticalFlip = prevBg.isVerticalFlip
                                        bgItem?.isVerticalFlip = verticalFlip
                                        targetView?.let { BCardEditorActivity.applyVerticalFlip(it, verticalFlip) }
                                        // The same factor goes to X and Y, so zoom keeps the
                                        // aspect ratio. A scaleZoom of 1.5 enlarges the background
                                        // by half in both directions.
                                        val scale = prevBg.scaleZoom
                                        targetView?.scaleX = scale
                                        targetView?.scaleY = scale
                                        bgItem?.scaleZoom = scale
                                    } else {
                                        // With no earlier background step on this side, every
                                        // adjustment in the model returns to neutral. Scale,
                                        // brightness, opacity, contrast, warmth and saturation go
                                        // to 1, rotation goes to 0, and both flips go off.
                                        bgItem?.scaleZoom = 1.0f
                                        bgItem?.rotation = 0.0f
                                        bgItem?.brightness = 1.0f
                                        bgItem?.opacity = 1.0f
                                        bgItem?.contrast = 1.0f
                                        bgItem?.warm = 1.0f
                                        bgItem?.saturation = 1.0f
                                        bgItem?.isHorizontalFlip = false
                                        bgItem?.isVerticalFlip = false
                                        targetView?.alpha = 1.0f
                                        targetView?.rotation = 0.0f
                                        // Clearing the view's color filter removes any tint left
                                        // by the brightness, contrast, warmth or saturation
                                        // helpers.
                                        targetView?.setColorFilter(null)
                                        targetView?.scaleY = 1.0f
                                        targetView?.scaleX = 1.0f
                                        targetView?.scaleX = 1.0f
                                        targetView?.scaleY = 1.0f
                                    }
                                }
                                // Scale undo restores both axes from the single stored scaleZoom.
                                3 -> {
                                    val scale = params.scaleZoom
                                    bgItem?.scaleZoom = scale
                                    targetView?.scaleX = scale
                                    targetView?.scaleY = scale
                                }
                                else -> {}
                            }
                            // After any background undo, including ordinals with no branch above,
                            // the card of the entry's side goes through flipCard with true and
                            // false. A null card reference skips the call.
                            val cardViewRef = if (type == CardType.FRONT) activity.frontCard else activity.backCard
                            if (cardViewRef != null) {
                                activity.flipCard(cardViewRef, true, false)
                            }
                        } else {
                            // Sticker steps are routed by CardType ordinal: 0 goes to the front
                            // sticker view and 1 to the back. Any further card type throws
                            // NoWhenBranchMatchedException, so a new card type needs its own
                            // branch here.
                            when (type.ordinal) {
                                0 -> {
                                    // The undo path passes false and the redo path passes true
                                    // with the same kind of entry. The returned value is the
                                    // sticker the view acted on, or null.
                                    val handledSticker = activity.frontStickerView?.handleStickerAction(actionModel, false)
                                    if (handledSticker != null) {
                                        (handledSticker as? TextSticker)?.let { activity.bindStickerOptions(it) }
                                        (handledSticker as? DrawableSticker)?.let {
                                            if (it.isEditable) activity.showStickerEditor(it) else activity.hideStickerEditor()
                                        }
                                    } else {
                                        // A null result, which includes a missing front sticker
                                        // view, hides the sticker editor.
                                        activity.hideStickerEditor()
                                    }
                                }
                                1 -> {
                                    val handledSticker = activity.backStickerView?.handleStickerAction(actionModel, false)
                                    if (handledSticker != null) {
                                        (handledSticker as? TextSticker)?.let { activity.bindStickerOptions(it) }
                                        (handledSticker as? DrawableSticker)?.let {
                                            if (it.isEditable) activity.showStickerEditor(it) else activity.hideStickerEditor()
                                        }
                                    } else {
                                        activity.hideStickerEditor()
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                // Runs after every undo click, even when the list was empty or the entry changed
                // nothing.
                activity.finishEditing()
            }
            // Opens the activity's add-item dialog, and nothing else happens in this branch.
            1 -> { activity.showAddItemDialog() }
            2 -> {
                // The background sheet opens with REPLACE preselected.
                val defaultSelection = BGOptions.REPLACE
                val dialog = EditorController(activity, R.style.BCardSheetTheme)
                // The sheet is stored on the activity before it is built up, so the activity holds
                // a reference to the sheet while it is open.
                activity.backDialog = dialog
                // Inflated with a null parent, so inflate ignores the layout_ attributes of the
                // layout's root view.
                val view = dialog.layoutInflater.inflate(R.layout.pin_layout_005b, null)
                dialog.setContentView(view)
                dialog.setCancelable(true)
                // Both listeners are registered before show(), so the show listener fires for this
                // opening. The integer arguments are passed through to those listener classes.
                dialog.setOnShowListener(DialogShowListener(activity, 1))
                dialog.setOnDismissListener(BCardDismissListener2(activity, 0))
                // setupBgDialog receives the inflated view, the default option and the dialog
                // before show(), so the sheet appears already set up.
                activity.setupBgDialog(view, defaultSelection, dialog)
                dialog.show()
            }
            3 -> {
                // Shows an action dialog through AppUtils, handing it a BCardEditorTask built with
                // this activity and code 3.
                AppUtils.showActionDialog(activity, BCardEditorTask(activity, 3))
            }
            4 -> {
                // isBusy is set to true before the sticker reset and the card flip run.
                activity.isBusy = true
                // Only the sticker view and card that the activity reports as active are touched,
                // and a null one skips its step. flipCard gets false here, where undo and redo
                // pass true.
                activity.getActiveStickerView()?.let { sticker ->
                    activity.resetStickerEditor(sticker, true)
                }
                activity.getActiveCardView()?.let { cardView ->
                    activity.flipCard(cardView, false, false)
                }
            }
            // Opens the delete-history dialog, and nothing else happens in this branch.
            5 -> { AppUtils.showDeleteHistoryDialog(activity) }
            6 -> {
                // Entering preview hides the three card options and the add button. It also sets a
                // click handler with code 12 on section two's root.
                activity.binding?.let { bdng ->
                    bdng.cardThree.visibility = View.GONE
                    bdng.cardTwo.visibility = View.GONE
                    bdng.cardOne.visibility = View.GONE
                    bdng.addButton.hide()
                    bdng.viewPager.currentItem
                    (bdng.sectionTwo.rootGroup as ConstraintLayout).setOnClickListener(ClickHandler(12))
                }
                // Both sticker views are reset before capture, so the bitmaps show them in their
                // reset state.
                activity.frontStickerView?.let { activity.resetStickerEditor(it, true) }
                activity.backStickerView?.let { activity.resetStickerEditor(it, true) }
                // Each side is captured from its sticker view and image together, using the
                // current card orientation. A missing image or sticker view gives a null bitmap,
                // and that null is what the preview receives.
                val frontBmp = activity.frontImage?.let { front ->
                    activity.frontStickerView?.let { sticker ->
                        AppUtils.captureViewWithImage(sticker, front, activity.cardOrientation)
                    }
                }
                val backBmp = activity.backImage?.let { back ->
                    activity.backStickerView?.let { sticker ->
                        AppUtils.captureViewWithImage(sticker, back, activity.cardOrientation)
                    }
                }
                activity.binding?.let { (it.sectionTwo.primaryView as ImageView).setImageBitmap(frontBmp) }
                activity.binding?.let { (it.sectionTwo.secondaryView as ImageView).setImageBitmap(backBmp) }
                // Orientation 0 sizes both previews from the screen width. Width is widthPixels
                // minus b_2.dpToPx(48f), and height is 58% of that width, truncated. Example: with 1080
                // pixels and b_2.dpToPx returning 126, width is 954 and height is 553 (954 × 0.58 =
                // 553.32).
                if (activity.cardOrientation == 0) {
                    // widthPixels is the full display width in pixels, not the width of the
                    // preview's parent view.
                    val maxWidth = activity.resources.displayMetrics.widthPixels
                    val maxWidthPx = b_2.dpToPx(48.0f, activity).toInt()
                    val width = maxWidth - maxWidthPx
                    val maxHeight = (width * 0.58f).toInt()
                    activity.binding?.let { bdng ->
                        (bdng.sectionTwo.tertiaryView as CardView).layoutParams?.let { params ->
                            params.width = width
                            params.height = maxHeight
                        }
                    }
                    activity.binding?.let { bdng ->
                        (bdng.sectionTwo.labelView as CardView).layoutParams?.let { params ->
                            params.width = width
                            params.height = maxHeight
                        }
                    }
                } else {
                    // Any other orientation gives both sides the fixed sizes b_2.dpToPx(200f) by
                    // b_2.dpToPx(300f), a 2:3 ratio.
                    activity.binding?.let { bdng ->
                        (bdng.sectionTwo.tertiaryView as CardView).layoutParams?.let { params ->
                            params.width = b_2.dpToPx(200.0f, activity).toInt()
                            params.height = b_2.dpToPx(300.0f, activity).toInt()
                        }
                    }
                    activity.binding?.let { bdng ->
                        (bdng.sectionTwo.labelView as CardView).layoutParams?.let { params ->
                            params.width = b_2.dpToPx(200.0f, activity).toInt()
                            params.height = b_2.dpToPx(300.0f, activity).toInt()
                        }
                    }
                }
                // Sections are swapped last, once both previews hold their bitmaps and sizes.
                activity.binding?.let { AppUtils.setViewGone(it.sectionOne.rootGroup as ConstraintLayout) }
                activity.binding?.let { AppUtils.showView(it.sectionTwo.rootGroup as ConstraintLayout) }
            }
            7 -> {
                // Reverses the switch made by code 6: the editing section returns, the preview
                // section goes, and the add button is shown again.
                activity.binding?.let { AppUtils.showView(it.sectionOne.rootGroup as ConstraintLayout) }
                activity.binding?.let { AppUtils.setViewGone(it.sectionTwo.rootGroup as ConstraintLayout) }
                activity.binding?.let { it.addButton.show() }
            }
            else -> {
                // Redo mirrors undo: the newest redo entry moves back to undoActions and its step
                // is applied again. Example: with redo list [C1, C2], both rotation steps on the
                // front card, pressing redo leaves [C1], pushes C2 onto the undo list and applies
                // C1's stored rotation. Had the list held only C2, rotation would return to 0.
                val redoStack = activity.redoActions
                if (redoStack.isNotEmpty()) {
                    val actionModel = redoStack.lastOrNull()
                    if (actionModel != null) {
                        val undoStack = activity.undoActions
                        // As in undo, the entry is removed before the search below so that it
                        // cannot match itself.
                        undoStack.add(actionModel)
                        redoStack.remove(actionModel)
                        val stickerStyle = actionModel.oldSticker
                        val type = actionModel.cardType
                        val oldBgItem = actionModel.bgModel
                        // Same test as in undo: only entries with no old or new sticker and with a
                        // background model take the background path.
                        if (stickerStyle == null && actionModel.newSticker == null && oldBgItem != null) {
                            val targetView: ImageView?
                            val bgItem: BCardBGModel?
                            if (type == CardType.FRONT) {
                                activity.frontStickerView?.deselectSticker()
                                targetView = activity.frontImage
                                bgItem = activity.frontBgModel
                            } else {
                                activity.backStickerView?.deselectSticker()
                                targetView = activity.backImage
                                bgItem = activity.backBgModel
                            }
                            // Newest remaining redo entry with the same action and side and with a
                            // background model. Its values, not the redone entry's, are what the
                            // switch below applies, except that the background-image case takes
                            // its adjustments from the redone entry.
                            val undoAction = redoStack.lastOrNull { it.action == actionModel.action && it.cardType == type && it.bgModel != null }
                            // Apply the matching step still on the redo list; null means the defaults below are applied
                            val applied: Unit? = if (undoAction != null) {
                                val redoBg = undoAction.bgModel
                                when (undoAction.action.ordinal) {
                                    // Each branch below copies one value from redoBg onto bgItem
                                    // and targetView, like its undo counterpart.
                                    3 -> if (redoBg != null) {
                                        val scale = redoBg.scaleZoom
                                        bgItem?.scaleZoom = scale
                                        targetView?.scaleX = scale
                                        targetView?.scaleY = scale
                                        Unit
                                    } else null
                                    5 -> if (redoBg != null) {
                                        val horizontalFlip = redoBg.isHorizontalFlip
                                        bgItem?.isHorizontalFlip = horizontalFlip
                                        if (targetView != null) {
                                            BCardEditorActivity.applyHorizontalFlip(targetView, horizontalFlip)
                                            Unit
                                        } else null
                                    } else null
                                    6 -> if (redoBg != null) {
                                        val verticalFlip = redoBg.isVerticalFlip
                                        bgItem?.isVerticalFlip = verticalFlip
                                        if (targetView != null) {
                                            BCardEditorActivity.applyVerticalFlip(targetView, verticalFlip)
                                            Unit
                                        } else null
                                    } else null
                                    // For background-image redo, the source comes from redoBg in
                                    // the order card name, uri, colors. This branch yields Unit in
                                    // every case, so the default block never runs for ordinal 7
                                    // once a match was found.
                                    7 -> {
                                        val bgImgName = redoBg?.cardName
                                        if (bgImgName != null) {
                                            if (targetView != null) {
                                                activity.loadCardBackground(targetView, bgImgName, a_2(19))
                                            }
                                        } else {
                                            val uri = redoBg?.uri
                                            if (uri != null) {
                                                // A uri that fails to decode leaves the current
                                                // image in place, and the adjustments below still
                                                // run.
                                                val loadedBitmap = runCatching { MediaStore.Images.Media.getBitmap(activity.contentResolver, uri) }.getOrNull()
                                                if (loadedBitmap != null && targetView != null) {
                                                    targetView.setImageBitmap(loadedBitmap)
                                                }
                                            } else {
                                                if (targetView != null) {
                                                    activity.clearImage(targetView, false)
                                                }
                                                val color1 = redoBg?.firstColor
                                                val color2 = redoBg?.secondColor
                                                if (color1 != null && color2 != null) {
                                                    if (targetView != null) {
                                                        BCardEditorActivity.setGradientBackground(targetView, color1, color2)
                                                    }
                                                } else if (color1 != null) {
                                                    targetView?.setBackgroundColor(color1)
                                                }
                                            }
                                        }
                                        // Adjustments come from oldBgItem, the redone entry's own
                                        // model, and are applied after the source. As in undo, the
                                        // contrast, warmth and saturation filters are skipped at
                                        // 1f while the model still takes the value.
                                        val rotation = oldBgItem.rotation
                                        targetView?.rotation = rotation
                                        bgItem?.rotation = rotation
                                        val brightness = oldBgItem.brightness
                                        targetView?.let { BCardEditorActivity.applyBrightnessFilter(it, brightness) }
                                        bgItem?.brightness = brightness
                                        val opacity = oldBgItem.opacity
                                        targetView?.alpha = opacity
                                        bgItem?.opacity = opacity
                                        val contrast = oldBgItem.contrast
                                        if (contrast != 1f && targetView != null) {
                                            BCardEditorActivity.applyContrastFilter(targetView, contrast)
                                        }
                                        bgItem?.contrast = contrast
                                        val warm = oldBgItem.warm
                                        if (warm != 1f && targetView != null) {
                                            BCardEditorActivity.applyWarmFilter(targetView, warm)
                                        }
                                        bgItem?.warm = warm
                                        val saturation = oldBgItem.saturation
                                        if (saturation != 1f && targetView != null) {
                                            BCardEditorActivity.applySaturationFilter(targetView, saturation)
                                        }
                                        bgItem?.saturation = saturation
                                        val horizontalFlip = oldBgItem.isHorizontalFlip
                                        bgItem?.isHorizontalFlip = horizontalFlip
                                        targetView?.let { BCardEditorActivity.applyHorizontalFlip(it, horizontalFlip) }
                                        val verticalFlip = oldBgItem.isVerticalFlip
                                        bgItem?.isVerticalFlip = verticalFlip
                                        targetView?.let { BCardEditorActivity.applyVerticalFlip(it, verticalFlip) }
                                        val scale = oldBgItem.scaleZoom
                                        targetView?.scaleX = scale
                                        targetView?.scaleY = scale
                                        bgItem?.scaleZoom = scale
                                        Unit
                                    }
                                    // Rotation, like scale and opacity, needs no view to succeed,
                                    // so these branches return Unit even when targetView is null.
                                    8 -> if (redoBg != null) {
                                        val rotation = redoBg.rotation
                                        bgItem?.rotation = rotation
                                        targetView?.rotation = rotation
                                        Unit
                                    } else null
                                    9 -> if (redoBg != null) {
                                        val brightness = redoBg.brightness
                                        bgItem?.brightness = brightness
                                        if (targetView != null) {
                                            BCardEditorActivity.applyBrightnessFilter(targetView, brightness)
                                            Unit
                                        } else null
                                    } else null
                                    10 -> if (redoBg != null) {
                                        val opacity = redoBg.opacity
                                        bgItem?.opacity = opacity
                                        targetView?.alpha = opacity
                                        Unit
                                    } else null
                                    11 -> if (redoBg != null) {
                                        val contrast = redoBg.contrast
                                        bgItem?.contrast = contrast
                                        if (targetView != null) {
                                            BCardEditorActivity.applyContrastFilter(targetView, contrast)
                                            Unit
                                        } else null
                                    } else null
                                    12 -> if (redoBg != null) {
                                        val warm = redoBg.warm
                                        bgItem?.warm = warm
                                        if (targetView != null) {
                                            BCardEditorActivity.applyWarmFilter(targetView, warm)
                                            Unit
                                        } else null
                                    } else null
                                    13 -> if (redoBg != null) {
                                        val saturation = redoBg.saturation
                                        bgItem?.saturation = saturation
                                        if (targetView != null) {
                                            BCardEditorActivity.applySaturationFilter(targetView, saturation)
                                            Unit
                                        } else null
                                    } else null
                                    else -> Unit
                                }
                            } else null
                            // Runs when no matching redo entry remained or a matching branch
                            // returned null. For the adjustment ordinals it writes the neutral
                            // value: scale 1, rotation 0, brightness, opacity, contrast, warmth
                            // and saturation 1, and flips off.
                            if (applied == null) {
                                when (actionModel.action.ordinal) {
                                    3 -> {
                                        bgItem?.scaleZoom = 1f
                                        targetView?.scaleX = 1f
                                        targetView?.scaleY = 1f
                                    }
                                    5 -> {
                                        targetView?.let { BCardEditorActivity.applyHorizontalFlip(it, false) }
                                        bgItem?.isHorizontalFlip = false
                                    }
                                    6 -> {
                                        targetView?.let { BCardEditorActivity.applyVerticalFlip(it, false) }
                                        bgItem?.isVerticalFlip = false
                                    }
                                    // For the background image, the source is reloaded from the
                                    // side's current model, checking the uri before the card name.
                                    // The adjustments then come from the redone entry's model, as
                                    // in the branch above.
                                    7 -> {
                                        val imageUri = bgItem?.uri
                                        val bgImage = bgItem?.cardName
                                        if (imageUri != null) {
                                            // If this uri cannot be decoded, the view keeps its
                                            // image and the adjustments below are still applied.
                                            val loadedBitmap = runCatching { MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri) }.getOrNull()
                                            if (loadedBitmap != null && targetView != null) {
                                                targetView.setImageBitmap(loadedBitmap)
                                            }
                                        } else if (bgImage != null) {
                                            if (targetView != null) {
                                                activity.loadCardBackground(targetView, bgImage, a_2(20))
                                            }
                                        } else {
                                            if (targetView != null) {
                                                activity.clearImage(targetView, false)
                                            }
                                            val color1b = bgItem?.firstColor
                                            val color2b = bgItem?.secondColor
                                            if (color1b != null && color2b != null) {
                                                if (targetView != null) {
                                                    BCardEditorActivity.setGradientBackground(targetView, color1b, color2b)
                                                }
                                            } else if (color1b != null) {
                                                targetView?.setBackgroundColor(color1b)
                                            }
                                        }
                                        // The rotation, filters, flips and scale are copied from
                                        // oldBgItem onto both the view and bgItem, with filter
                                        // calls skipped at 1f for contrast, warmth and saturation.
                                        targetView?.rotation = oldBgItem.rotation
                                        bgItem?.rotation = oldBgItem.rotation
                                        targetView?.let { BCardEditorActivity.applyBrightnessFilter(it, oldBgItem.brightness) }
                                        bgItem?.brightness = oldBgItem.brightness
                                        targetView?.alpha = oldBgItem.opacity
                                        bgItem?.opacity = oldBgItem.opacity
                                        if (oldBgItem.contrast != 1f && targetView != null) {
                                            BCardEditorActivity.applyContrastFilter(targetView, oldBgItem.contrast)
                                        }
                                        bgItem?.contrast = oldBgItem.contrast
                                        if (oldBgItem.warm != 1f && targetView != null) {
                                            BCardEditorActivity.applyWarmFilter(targetView, oldBgItem.warm)
                                        }
                                        bgItem?.warm = oldBgItem.warm
                                        if (oldBgItem.saturation != 1f && targetView != null) {
                                            BCardEditorActivity.applySaturationFilter(targetView, oldBgItem.saturation)
                                        }
                                        bgItem?.saturation = oldBgItem.saturation
                                        bgItem?.isHorizontalFlip = oldBgItem.isHorizontalFlip
                                        targetView?.let { BCardEditorActivity.applyHorizontalFlip(it, oldBgItem.isHorizontalFlip) }
                                        bgItem?.isVerticalFlip = oldBgItem.isVerticalFlip
                                        targetView?.let { BCardEditorActivity.applyVerticalFlip(it, oldBgItem.isVerticalFlip) }
                                        bgItem?.scaleZoom = oldBgItem.scaleZoom
                                        targetView?.scaleX = oldBgItem.scaleZoom
                                        targetView?.scaleY = oldBgItem.scaleZoom
                                    }
                                    8 -> {
                                        targetView?.rotation = 0f
                                        bgItem?.rotation = 0f
                                    }
                                    9 -> {
                                        targetView?.let { BCardEditorActivity.applyBrightnessFilter(it, 1f) }
                                        bgItem?.brightness = 1f
                                    }
                                    10 -> {
                                        targetView?.alpha = 1f
                                        bgItem?.opacity = 1f
                                    }
                                    11 -> {
                                        targetView?.let { BCardEditorActivity.applyContrastFilter(it, 1f) }
                                        bgItem?.contrast = 1f
                                    }
                                    12 -> {
                                        targetView?.let { BCardEditorActivity.applyWarmFilter(it, 1f) }
                                        bgItem?.warm = 1f
                                    }
                                    13 -> {
                                        targetView?.let { BCardEditorActivity.applySaturationFilter(it, 1f) }
                                        bgItem?.saturation = 1f
                                    }
                                    else -> {}
                                }
                            }
                            // Every background redo ends with flipCard on that side's card with
                            // true and false, as in undo, and a null card reference skips the
                            // call.
                            val cardViewRef = if (type == CardType.FRONT) activity.frontCard else activity.backCard
                            if (cardViewRef != null) {
                                activity.flipCard(cardViewRef, true, false)
                            }
                        } else {
                            when (type.ordinal) {
                                0 -> {
                                    // Same handling as the undo sticker path, with true passed to
                                    // handleStickerAction. A text sticker binds its options, and
                                    // an editable drawable sticker opens the editor, while
                                    // anything else hides it.
                                    val handledSticker = activity.frontStickerView?.handleStickerAction(actionModel, true)
                                    if (handledSticker != null) {
                                        (handledSticker as? TextSticker)?.let { activity.bindStickerOptions(it) }
                                        (handledSticker as? DrawableSticker)?.let {
                                            if (it.isEditable) activity.showStickerEditor(it) else activity.hideStickerEditor()
                                        }
                                    } else {
                                        activity.hideStickerEditor()
                                    }
                                }
                                1 -> {
                                    val handledSticker = activity.backStickerView?.handleStickerAction(actionModel, true)
                                    if (handledSticker != null) {
                                        (handledSticker as? TextSticker)?.let { activity.bindStickerOptions(it) }
                                        (handledSticker as? DrawableSticker)?.let {
                                            if (it.isEditable) activity.showStickerEditor(it) else activity.hideStickerEditor()
                                        }
                                    } else {
                                        activity.hideStickerEditor()
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                // finishEditing closes every redo click, even when the redo list was empty.
                activity.finishEditing()
            }
        }
    }
}
