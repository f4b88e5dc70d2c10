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
}
