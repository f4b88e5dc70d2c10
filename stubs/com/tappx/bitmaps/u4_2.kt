// Stand-in for a shrinker-merged class under a Tappx package name (kind switch; not in the first
// commit), written from its callers: the providers that app.util.DelegatingListener wires (kind 12
// and the context-module form); kinds 22 and 23, the card editor's text dialog listener (host the
// editor, target the add-item sheet or the text sticker being edited, see TextEditorListener);
// kind 24, the listener of the editor's list of generated codes (host the editor): a tapped code is
// added to the card as a QR sticker, the way the editor adds a scanned one.
package com.tappx.bitmaps

import android.view.View
import app.database.GenerateData
import app.listeners.HistoryListener
import appcontext.ContextHolder
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import inject.Provider

class u4_2 : Provider, TextEditorListener, HistoryListener {
    override val kind: Int
    @JvmField val first: Any?
    @JvmField val flag: Boolean
    @JvmField val second: Any?
    private var third: Any? = null

    constructor(kind: Int, first: Any?, flag: Boolean, second: Any?) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
    }

    // The context module: a holder with the context, a default provider and a context provider.
    constructor(holder: ContextHolder, defaults: Provider, context: Provider) {
        kind = 0
        first = holder
        flag = false
        second = defaults
        third = context
    }

    // As the text dialog's listener (kinds 22 and 23): first is the card editor, second the sheet or sticker.
    override val host: Any?
        get() = first

    override val target: Any?
        get() = second

    override fun get(): Any? {
        return when (kind) {
            // The context wins; the default provider answers when no context was set.
            0 -> (third as Provider).get() ?: (second as Provider).get()
            else -> (second as? Provider)?.get()
        }
    }

    override fun onItemClicked(view: View, item: Any?) {
        val code = (item as? GenerateData)?.scannedCode ?: return
        val editor = first as BCardEditorActivity
        editor.addItemDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        editor.getStickerView()?.let { editor.resetStickerEditor(it, true) }
        val bitmap = com.bumptech.glide.d_2.drawStyledQr(editor, code, null, com.facebook.applinks.b_2.dpToPxRounded(90, editor)) ?: return
        editor.addQrSticker(bitmap, code)
    }

    // The editor's list has no selection mode.
    override fun onItemChecked(positionId: Int, item: Any?) {}

    override fun onItemLongPressed(positionId: Int) {}

    override fun onSelectionToggled(isSelectionMode: Boolean) {}

    override fun onFavoriteChanged(item: Any?) {}
}
