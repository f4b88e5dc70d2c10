package stickers

import android.graphics.PointF
import sticker.DrawableSticker
import sticker.StickerStyle
import sticker.TextSticker

/** What happens to the stickers of a card's sticker view, as the card editor hears it. */
interface StickerListener {
    fun onStickerAdded(sticker: TextSticker)

    fun onImageStickerAdded(sticker: DrawableSticker)

    fun onEditorClosed()

    fun onStickerDeleted(sticker: StickerStyle)

    fun onStickerDragFinished(sticker: StickerStyle, f: PointF)

    fun onStickerTouchedDown(sticker: StickerStyle)

    fun onStickerTouchUp(sticker: StickerStyle)

    fun onStickerZoomEnded(sticker: StickerStyle)

    fun onStickerDoubleTapped(sticker: StickerStyle)

    fun onStickerChanged(sticker: StickerStyle)

    fun onStickerReplaced(oldSticker: StickerStyle, newSticker: StickerStyle, addHistory: Boolean)

    fun onStickerFlipped(sticker: StickerStyle, isVertical: Boolean)

    fun enableScroll()

    // The names the sticker view calls these events by.
    fun onTextStickerAdded(sticker: TextSticker) = onStickerAdded(sticker)

    fun onDrawableStickerAdded(sticker: DrawableSticker) = onImageStickerAdded(sticker)

    fun onStickerZoomFinished(sticker: StickerStyle) = onStickerZoomEnded(sticker)

    fun onStickerClicked(sticker: StickerStyle) = onStickerChanged(sticker)

    // A touch outside every sticker closes the sticker editor; losing the selection gives the
    // pager its swipe back.
    fun onBlankAreaTouched() = onEditorClosed()

    fun onStickerDeselected() = enableScroll()
}
