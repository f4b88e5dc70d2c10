/*
 * Handles a clicked list item (p1) and its position (p2), with kind selecting one of twelve
 * branches. Kinds 0 to 3 mark the clicked QrStylingDataModel as the only selected one and refresh
 * the LayoutItemDelegate held in activity. They then either show a pro dialog or write edges,
 * logo, pattern or background into QrStyleActivity.stylingData and refresh its preview. Kinds 7,
 * 8, 9 and the default branch restyle the business card's current QR sticker, and kind 10 rebuilds
 * its text sticker with a new alignment. Kinds 4 to 6 only forward the stored values to static
 * functions. The untyped fields are cast per kind, so a kind that does not match the stored
 * objects fails with ClassCastException.
 */
package app.ui

import android.text.Layout

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.openPremiumScreen
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.drabenex.xmediator.core.domain.d_2
import app.dialogs.CallbackHolder
import app.adapter.BindingListAdapter
import sticker.DrawableSticker
import sticker.TextSticker

import kotlin.jvm.internal.Ref

/**
 * Item selection callbacks for the QR styling and business card editor option lists;
 * [kind] picks which option is being changed.
 */
class OptionSelectionHandler(
    val list: Any?,
    val activity: Any?,
    val kind: Int,
    val callback: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Places the editor in activity, the item list in list and the adapter in callback, which
     * matches kind 7's cast of callback to BindingListAdapter.
     */
    constructor(activity: BCardEditorActivity, list: ArrayList<*>, adapter: BindingListAdapter, kind: Int) :
        this(list, activity, kind, adapter)

    /**
     * UI branches return Unit; kinds 4 to 6 return whatever the forwarded static call returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Edges option. The loop marks only the clicked index, e.g. position 2 in a list of 5
        // leaves items 0, 1, 3 and 4 false and item 2 true; an out-of-range position leaves none
        // selected.
        0 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val items = list as ArrayList<QrStylingDataModel>
            for (i in 0 until items.size) {
                items[i].isSelected = i == position
            }
            val adapter = activity as LayoutItemDelegate
            adapter.notifyDataSetChanged()
            val qrStyleActivity = callback as QrStyleActivity
            // Selection is updated before this check, so a pro item shows as selected even when
            // the dialog opens. When c_2.I returns false the styling is not touched here, and the
            // dialog receives ImpressionDelegate kind 7 and DeferredAction kind 3 over the same
            // list and adapter.
            if (item.isPro && !com.bumptech.glide.c_2.I(qrStyleActivity)) {
                CallbackHolder.showProDialog(qrStyleActivity, ImpressionDelegate(qrStyleActivity, item, 7), DeferredAction(items, qrStyleActivity, 3, adapter))
            } else {
                // The new value and currentType are both set before refreshPreview is called; a
                // null stylingData skips the write but still refreshes.
                qrStyleActivity.stylingData?.edges = item.edges
                qrStyleActivity.currentType = CurrentType.EDGES
                qrStyleActivity.refreshPreview()
            }
            Unit
        }

        // Logo option, same flow as kind 0; the dialog gets ImpressionDelegate kind 4 and
        // DeferredAction kind 0.
        1 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val items = list as ArrayList<QrStylingDataModel>
            for (i in 0 until items.size) {
                items[i].isSelected = i == position
            }
            val adapter = activity as LayoutItemDelegate
            adapter.notifyDataSetChanged()
            val qrStyleActivity = callback as QrStyleActivity
            if (item.isPro && !com.bumptech.glide.c_2.I(qrStyleActivity)) {
                CallbackHolder.showProDialog(qrStyleActivity, ImpressionDelegate(qrStyleActivity, item, 4), DeferredAction(items, qrStyleActivity, 0, adapter))
            } else {
                // The static field b on com.facebook.appevents.c_2 is reset only on this
                // non-dialog path, before the logo is written.
                com.facebook.appevents.c_2.b = null
                qrStyleActivity.stylingData?.logo = item.logo
                qrStyleActivity.currentType = CurrentType.LOGO
                qrStyleActivity.refreshPreview()
            }
            Unit
        }

        // Pattern option, same flow; the dialog gets ImpressionDelegate kind 5 and DeferredAction
        // kind 1.
        2 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val items = list as ArrayList<QrStylingDataModel>
            for (i in 0 until items.size) {
                items[i].isSelected = i == position
            }
            val adapter = activity as LayoutItemDelegate
            adapter.notifyDataSetChanged()
            val qrStyleActivity = callback as QrStyleActivity
            if (item.isPro && !com.bumptech.glide.c_2.I(qrStyleActivity)) {
                CallbackHolder.showProDialog(qrStyleActivity, ImpressionDelegate(qrStyleActivity, item, 5), DeferredAction(items, qrStyleActivity, 1, adapter))
            } else {
                qrStyleActivity.stylingData?.pattern = item.pattern
                qrStyleActivity.currentType = CurrentType.STYLE
                qrStyleActivity.refreshPreview()
            }
            Unit
        }

        // Background option, same flow; the dialog gets ImpressionDelegate kind 6 and
        // DeferredAction kind 2.
        3 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val items = list as ArrayList<QrStylingDataModel>
            for (i in 0 until items.size) {
                items[i].isSelected = i == position
            }
            val adapter = activity as LayoutItemDelegate
            adapter.notifyDataSetChanged()
            val qrStyleActivity = callback as QrStyleActivity
            if (item.isPro && !com.bumptech.glide.c_2.I(qrStyleActivity)) {
                CallbackHolder.showProDialog(qrStyleActivity, ImpressionDelegate(qrStyleActivity, item, 6), DeferredAction(items, qrStyleActivity, 2, adapter))
            } else {
                qrStyleActivity.stylingData?.background = item.background
                qrStyleActivity.currentType = CurrentType.BACKGROUND
                qrStyleActivity.refreshPreview()
            }
            Unit
        }

        // Kinds 4 and 5 cast list, activity and callback to the Moloco adapter, listener and
        // response parameters and pass p1 and p2 as a nullable ad and error, so null values go
        // through unchanged.
        4 -> MolocoMediationAdapter.a(list as MolocoMediationAdapter, activity as MaxInterstitialAdapterListener, callback as MaxAdapterResponseParameters, p1 as InterstitialAd?, p2 as MolocoAdError.AdCreateError?)
        5 -> MolocoMediationAdapter.f(list as MolocoMediationAdapter, activity as MaxRewardedAdapterListener, callback as MaxAdapterResponseParameters, p1 as RewardedInterstitialAd?, p2 as MolocoAdError.AdCreateError?)
        // p2 is forwarded without a cast, unlike the other arguments.
        6 -> d_2.a(list as d_2.a_2, activity as Enum<*>, callback as Function0<*>, p1 as d_2.a_2?, p2)
        // Card pattern option. Unlike kinds 0 to 3, a pro item leaves the selection flags
        // untouched and only opens the premium screen with request 1003.
        7 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val editorActivity = activity as BCardEditorActivity
            if (item.isPro) {
                editorActivity.openPremiumScreen(1003)
            } else {
                val items = list as ArrayList<QrStylingDataModel>
                for (i in 0 until items.size) {
                    items[i].isSelected = i == position
                }
                (callback as BindingListAdapter).notifyDataSetChanged()
                val current = editorActivity.currentQrModel
                // A new DrawableSticker is built from the current QR model's bitmap and content;
                // with no current model both are passed as null.
                val drawableSticker = DrawableSticker(editorActivity, current?.bitmap, true, current?.content)
                val oldModel = editorActivity.currentQrModel
                // Styling and lock state are carried over so only the chosen aspect changes. A
                // null old styling keeps the new sticker's own, and a missing model leaves it
                // unlocked.
                drawableSticker.styling = oldModel?.styling ?: drawableSticker.styling
                drawableSticker.isLocked = oldModel?.isLocked ?: false
                // Choosing the item whose pattern equals R.drawable.pin_drawable_03e4 clears the
                // pattern to null instead of storing that id; a null styling skips the write.
                if (item.pattern != R.drawable.pin_drawable_03e4) drawableSticker.styling?.pattern = item.pattern else drawableSticker.styling?.pattern = null
                // The QR is redrawn only when content exists, at the current bitmap's height or 0
                // without a bitmap; otherwise the sticker keeps the copied bitmap.
                drawableSticker.content?.let { content ->
                    drawableSticker.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(editorActivity, content, drawableSticker.styling, editorActivity.currentQrModel?.bitmap?.height ?: 0))
                }
                // The current model is swapped for the new sticker in the active sticker view;
                // with no active view nothing is replaced.
                editorActivity.getActiveStickerView()?.replaceSticker(editorActivity.currentQrModel, drawableSticker, true)
            }
            Unit
        }
        // Card edges option, same flow as kind 7: a pro item opens request 1004, and the same
        // drawable id clears edges to null.
        8 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val editorActivity = activity as BCardEditorActivity
            if (item.isPro) {
                editorActivity.openPremiumScreen(1004)
            } else {
                val items = list as ArrayList<QrStylingDataModel>
                for (i in 0 until items.size) {
                    items[i].isSelected = i == position
                }
                (callback as LayoutItemDelegate).notifyDataSetChanged()
                val current = editorActivity.currentQrModel
                val drawableSticker = DrawableSticker(editorActivity, current?.bitmap, true, current?.content)
                val oldModel = editorActivity.currentQrModel
                drawableSticker.styling = oldModel?.styling ?: drawableSticker.styling
                drawableSticker.isLocked = oldModel?.isLocked ?: false
                if (item.edges != R.drawable.pin_drawable_03e4) drawableSticker.styling?.edges = item.edges else drawableSticker.styling?.edges = null
                drawableSticker.content?.let { content ->
                    drawableSticker.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(editorActivity, content, drawableSticker.styling, editorActivity.currentQrModel?.bitmap?.height ?: 0))
                }
                editorActivity.getActiveStickerView()?.replaceSticker(editorActivity.currentQrModel, drawableSticker, true)
            }
            Unit
        }
        // Card background option, same flow: a pro item opens request 1002, and the same drawable
        // id clears background to null.
        9 -> {
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val editorActivity = activity as BCardEditorActivity
            if (item.isPro) {
                editorActivity.openPremiumScreen(1002)
            } else {
                val items = list as ArrayList<QrStylingDataModel>
                for (i in 0 until items.size) {
                    items[i].isSelected = i == position
                }
                (callback as LayoutItemDelegate).notifyDataSetChanged()
                val current = editorActivity.currentQrModel
                val drawableSticker = DrawableSticker(editorActivity, current?.bitmap, true, current?.content)
                val oldModel = editorActivity.currentQrModel
                drawableSticker.styling = oldModel?.styling ?: drawableSticker.styling
                drawableSticker.isLocked = oldModel?.isLocked ?: false
                if (item.background != R.drawable.pin_drawable_03e4) drawableSticker.styling?.background = item.background else drawableSticker.styling?.background = null
                drawableSticker.content?.let { content ->
                    drawableSticker.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(editorActivity, content, drawableSticker.styling, editorActivity.currentQrModel?.bitmap?.height ?: 0))
                }
                editorActivity.getActiveStickerView()?.replaceSticker(editorActivity.currentQrModel, drawableSticker, true)
            }
            Unit
        }
        // Text alignment option. Here list is a Ref.ObjectRef, read when the click happens,
        // activity is the adapter and callback the editor.
        10 -> {
            val item = p1 as TextOptionItemModule
            val position = p2 as Int
            val ref = list as Ref.ObjectRef<ArrayList<TextOptionItemModule>>
            val size = ref.element.size
            for (i in 0 until size) {
                ref.element[i].isSelected = i == position
            }
            (activity as BindingListAdapter).notifyDataSetChanged()
            val baseActivity = callback as BCardEditorActivity
            // cardTextModel must be non-null; the first !! throws NullPointerException otherwise,
            // before any sticker is built.
            val textModel = baseActivity.cardTextModel!!
            // Every text property is copied from the model so only alignment can differ, and a
            // title matching none of the four cases keeps the model's alignment.
            val textSticker = TextSticker(baseActivity, textModel.text, baseActivity.cardTextModel!!.textSize)
            textSticker.alignment = baseActivity.cardTextModel!!.alignment
            textSticker.setFontPath(baseActivity.cardTextModel!!.font)
            textSticker.setColor(baseActivity.cardTextModel!!.textColor, null)
            textSticker.setLetterSpacing(baseActivity.cardTextModel!!.letterSpacing)
            textSticker.setLineSpacing(baseActivity.cardTextModel!!.lineSpacing)
            textSticker.setOpacity(baseActivity.cardTextModel!!.opacity)
            textSticker.isLocked = baseActivity.cardTextModel!!.isLocked
            when (item.title) {
                "Center Align" -> textSticker.alignment = Layout.Alignment.ALIGN_CENTER
                "Left Align" -> textSticker.alignment = Layout.Alignment.ALIGN_NORMAL
                "Right Align" -> textSticker.alignment = Layout.Alignment.ALIGN_OPPOSITE
                "Justify" -> textSticker.alignment = Layout.Alignment.ALIGN_NORMAL
            }
            // refresh runs after every property, including the chosen alignment, is set and before
            // the model is replaced by the new sticker.
            textSticker.refresh()
            baseActivity.replaceTextSticker(baseActivity.cardTextModel!!, textSticker, true)
            Unit
        }
        else -> {
            // Default branch: card logo option, same flow as kind 7. A pro item opens request
            // 1001, and the same drawable id clears logo to null.
            val item = p1 as QrStylingDataModel
            val position = p2 as Int
            val editorActivity = activity as BCardEditorActivity
            if (item.isPro) {
                editorActivity.openPremiumScreen(1001)
            } else {
                val items = list as ArrayList<QrStylingDataModel>
                for (i in 0 until items.size) {
                    items[i].isSelected = i == position
                }
                (callback as LayoutItemDelegate).notifyDataSetChanged()
                val current = editorActivity.currentQrModel
                val drawableSticker = DrawableSticker(editorActivity, current?.bitmap, true, current?.content)
                val oldModel = editorActivity.currentQrModel
                drawableSticker.styling = oldModel?.styling ?: drawableSticker.styling
                drawableSticker.isLocked = oldModel?.isLocked ?: false
                if (item.logo != R.drawable.pin_drawable_03e4) drawableSticker.styling?.logo = item.logo else drawableSticker.styling?.logo = null
                drawableSticker.content?.let { content ->
                    drawableSticker.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(editorActivity, content, drawableSticker.styling, editorActivity.currentQrModel?.bitmap?.height ?: 0))
                }
                editorActivity.getActiveStickerView()?.replaceSticker(editorActivity.currentQrModel, drawableSticker, true)
            }
            Unit
        }
    }
}
