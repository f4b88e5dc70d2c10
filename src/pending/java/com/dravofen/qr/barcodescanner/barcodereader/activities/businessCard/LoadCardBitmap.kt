/*
 * Replaces the active card panel's background with an image loaded from a URI and records that
 * change as an undoable step. The bitmap is loaded first, on the caller's dispatcher. All view and
 * undo-stack changes then run on the main dispatcher. The new background model copies the old
 * model's colour adjustments and the panel's current rotation, alpha, scale and flip state. Any
 * other failure unlocks the pager, closes the add-item dialog, hides the loader and shows a toast.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard

import android.net.Uri
import app.cardmodel.CardActionModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scheduling.CancelableHandle

@Suppress("NewApi")
private suspend fun loadCardBitmap(
    bCardEditorActivity: BCardEditorActivity,
    uri: Uri
) {
    try {
        val uriBitmap = bCardEditorActivity.loadRotatedBitmap(uri)
        withContext(Dispatchers.Main) {
            (bCardEditorActivity.binding?.viewPager)?.setScrollEnabled(true)
            if (bCardEditorActivity.addItemDialog != null && bCardEditorActivity.addItemDialog!!.isShowing) {
                bCardEditorActivity.addItemDialog?.dismiss()
            }
            // A scale of -1f marks a mirrored panel, so these flags keep the flip across the image
            // swap.
            val isFlippedVertically = bCardEditorActivity.activePanel?.scaleY == -1f
            val isFlippedHorizontally = bCardEditorActivity.activePanel?.scaleX == -1f

            // A new edit invalidates the redo history, so it must be cleared before the action is
            // pushed.
            bCardEditorActivity.redoActions.clear()

            val actions = bCardEditorActivity.undoActions
            val cardType = bCardEditorActivity.cardType
            val action = ActionOptions.REPLACE
            val rotation = bCardEditorActivity.activePanel?.rotation ?: 0f
            val oldBgModel = bCardEditorActivity.currentBgModel()
            val brightness = oldBgModel.brightness
            val opacity = bCardEditorActivity.activePanel?.alpha ?: 1f
            val contrast = oldBgModel.contrast
            val warm = oldBgModel.warm
            val saturation = oldBgModel.saturation
            // If the panel is mirrored horizontally (scaleX -1f), scale is recorded as -1f and
            // isFlippedHorizontally is true.
            val scale = bCardEditorActivity.activePanel?.scaleX ?: 1f
            val newBgModel = BCardBGModel(
                uri,
                null,
                rotation,
                brightness,
                opacity,
                contrast,
                warm,
                saturation,
                scale,
                isFlippedVertically,
                isFlippedHorizontally
            )

            val newItem = CardActionModel(cardType, action = action, bgModel = newBgModel)
            // The pushed action carries the new model; refreshCardList is called after it so the
            // list reflects the updated undo stack.
            actions.add(newItem)
            bCardEditorActivity.refreshCardList()

            bCardEditorActivity.activePanel?.let {
                bCardEditorActivity.resetPanelImage(it)
            }

            // Clearing the card view's background leaves the panel's white colour and bitmap as
            // the visible background.
            bCardEditorActivity.getActiveCardView()?.background = null

            bCardEditorActivity
                .activePanel
                ?.setBackgroundColor(bCardEditorActivity.resources.getColor(R.color.colorWhiteBg))
            bCardEditorActivity
                .activePanel
                ?.setImageBitmap(uriBitmap)
            // The loader is hidden after a 500 ms delay rather than at once.
            CancelableHandle({ bCardEditorActivity.hideBgLoader() }, 500L)
        }
    } catch (e: Throwable) {
        // Coroutine cancellation is rethrown so it still propagates; every other error, including
        // one from the main-thread block, falls through to the cleanup below.
        if (e is CancellationException) throw e
        // Loading failures hide the loader, close the dialog and tell the user.
        withContext(Dispatchers.Main) {
            (bCardEditorActivity.binding?.viewPager)?.setScrollEnabled(true)
            if (bCardEditorActivity.addItemDialog != null && bCardEditorActivity.addItemDialog!!.isShowing) {
                bCardEditorActivity.addItemDialog?.dismiss()
            }
            bCardEditorActivity.hideBgLoader()
            Toast.makeText(bCardEditorActivity, "Could not load image", Toast.LENGTH_SHORT).show()
        }
    }
}
