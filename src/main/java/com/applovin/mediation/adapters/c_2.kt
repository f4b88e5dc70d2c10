/*
 * Routes two-argument callbacks from several call sites through one Function2 class. The
 * constructor captures five untyped values and a case number, and invoke casts them back to the
 * types that case needs. Cases 0 and 1 pass the captured values and both arguments on to
 * ad-loading handlers in the Moloco adapter and the unity bridge. Case 2 applies a background
 * chosen in the business card editor: it pushes an undo action and repaints the card. Case 3 and
 * the default case toggle text formatting on a copy of the current text sticker, update the option
 * list selection and swap the copy in. The private extensions at the top adapt editor methods to
 * the names these cases call.
 */
package com.applovin.mediation.adapters

import app.ui.LayoutItemDelegate
import app.adapter.BindingListAdapter
import app.cardmodel.CardActionModel
import app.cardmodel.CardTextModel
import android.widget.ImageView
import sticker.TextSticker
import colors.ColorUtils
import com.moloco.sdk.internal.unity_bridge.internal.a_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.TextOptionItemModule
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import android.app.Activity
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.BOLD_ITALIC
import android.graphics.Typeface.ITALIC
import android.graphics.Typeface.NORMAL
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

// The card editor's parts under the names these callbacks use.
private val BCardEditorActivity.activePanelView: ImageView?
    get() = activeImage()

/**
 * Runs the editor's undo/redo state update; case 2 calls it right after each new action is pushed
 * onto the undo list.
 */
private fun BCardEditorActivity.updateCardPreview() = updateUndoRedoState()

/**
 * Delegates to createDefaultCardTexts with the given sticker; the default case stores the result
 * in the shared list holder and gives it to the grid's adapter.
 */
private fun BCardEditorActivity.buildTextModels(sticker: TextSticker) = createDefaultCardTexts(sticker)

// The changed card fades back in, so the new background shows as a change.
private fun BCardEditorActivity.animateCardView(card: View, isUndo: Boolean, isEdit: Boolean) {
    // Cancelling first keeps a fade that is still running from overwriting the alpha set next when
    // changes arrive in quick succession.
    card.animate().cancel()
    card.alpha = 0.6f
    card.animate().alpha(1f).setDuration(200L).start()
}

/**
 * Shared two-argument callback; [caseId] selects which call site's captured values and logic are used.
 */
class c_2(val context:Any?,
          val items:Any?,
          val adapter:Any?,
          val viewRef:Any?,
          val listRef:Any?,
          val caseId:Int):Function2<Any?, Any?,Any?>{
    /**
     * Each case casts only when it runs, so a wrong caseId or a captured value of the wrong type
     * throws ClassCastException when the callback is invoked, not when it is built. Editor cases
     * return Unit, and the ad cases return whatever their handler returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(caseId){
            // Captured adapter, format, listener, response parameters and activity go first, then
            // the native ad and creation error from the callback; nullable casts let nulls pass
            // through.
            0 -> return MolocoMediationAdapter.c(context as MolocoMediationAdapter?, items as MaxAdFormat?, adapter as MaxAdViewAdapterListener?, viewRef as MaxAdapterResponseParameters?, listRef as Activity?, p1 as NativeAd?, p2 as MolocoAdError.AdCreateError?)
            // Same pattern for the unity bridge: handler, bridge object, two strings and the load
            // callback come before the interstitial ad and its error.
            1 -> return a_2.a(context as Handler?, items as a_2?, adapter as String?, viewRef as String?, listRef as MolocoUnityLoadCallback?, p1 as InterstitialAd?, p2 as MolocoAdError.AdCreateError?)
            2 -> {
                val item = p1 as BusinessQrItemModule
                val position = p2 as Int
                (context as BCardEditorActivity).apply {
                    // activeImage() may return null when no panel is active; every later use of
                    // this value is null-guarded.
                    val api= activePanelView?.let { it }
                    api?.let { clearImage(it, false) }

                    val mColor = item.firstColor
                    val cardPreviewModelArrayList = undoActions
                    val defaultImageModelArrayList = redoActions
                    // The captured lists hold the background style items and the sticker items,
                    // each shown by its own delegate; a tap in this list always deselects
                    // everything in the sticker list.
                    val mStyles = items as ArrayList<Any?>
                    val sticker = viewRef as ArrayList<Any?>
                    val preview = adapter as LayoutItemDelegate
                    val pattern = listRef as LayoutItemDelegate

                    // Both colours equal to -1 marks the reset item. For example, firstColor -1
                    // with secondColor -1 takes this branch, while firstColor -1 with secondColor
                    // 5, or a null firstColor, goes to the else branch.
                    if (mColor != null && mColor == -1 && item.secondColor == -1) {
                        for (i in mStyles.indices) {
                            (mStyles[i] as BusinessQrItemModule).isSelected = false
                        }
                        preview.notifyDataSetChanged()
                        for (i in sticker.indices) {
                            (sticker[i] as BusinessQrItemModule).isSelected = false
                        }
                        pattern.notifyDataSetChanged()
                        // The redo list is cleared before the new action is pushed, so redo cannot
                        // replay steps from a history that has branched.
                        defaultImageModelArrayList.clear()
                        // The reset is still recorded as a REPLACE action, with the designer
                        // default colour resolved through ColorUtils as its background rather than
                        // an empty model.
                        cardPreviewModelArrayList.add(CardActionModel(cardType, action = ActionOptions.REPLACE, bgModel = BCardBGModel(
                            firstColor = ColorUtils.getColor(this, R.color.designer_default_background))
                        ))
                        updateCardPreview()
                        // The card loses its background drawable while the panel is painted plain
                        // white; both steps are skipped when the view is null.
                        activeCardView?.apply {
                            background = null
                        }
                        activePanelView?.let {
                            it.setBackgroundColor(resources.getColor(R.color.white))
                        }
                    } else {
                        // Exactly one style item ends up selected: for position 2 in a list of
                        // five, only index 2 is true.
                        for (i in mStyles.indices) {
                            (mStyles[i] as BusinessQrItemModule).isSelected = i == position
                        }
                        preview.notifyDataSetChanged()
                        for (i in sticker.indices) {
                            (sticker[i] as BusinessQrItemModule).isSelected = false
                        }
                        pattern.notifyDataSetChanged()
                        // A colour is resolved through ColorUtils only when present; a null stays
                        // null, so an item without a second colour passes secondColor null both to
                        // the action model and to the gradient call.
                        val firstColor: Int? = item.firstColor?.let {
                            ColorUtils.getColor(
                                this,
                                it
                            )
                        }
                        val secondColor: Int? = item.secondColor?.let {
                            ColorUtils.getColor(
                                this,
                                it
                            )
                        }
                        defaultImageModelArrayList.clear()
                        cardPreviewModelArrayList.add(
                            CardActionModel(
                                cardType,
                                action = ActionOptions.REPLACE,
                                bgModel = BCardBGModel(firstColor = firstColor, secondColor = secondColor)
                            )
                        )
                        updateCardPreview()
                        activePanelView?.let { BCardEditorActivity.setGradientBackground(it, firstColor, secondColor) }
                    }
                    // Runs after both branches, so the card fades in after a reset as well as
                    // after a new gradient.
                    activeCardView?.let { animateCardView(it, isUndo = true, isEdit = false) }
                }
                return Unit
            }
            3 ->{
                val mTypeFace = p1 as CardTextModel
                val position = p2 as Int
                (context as BCardEditorActivity).apply {
                    // The copy is made only while a panel is active and takes over text, size,
                    // alignment, style, colours, underline, shadow, strike-through and style kind.
                    // With no active panel, sticker stays null and every toggle below does
                    // nothing.
                    val sticker: TextSticker? =
                        if(activePanel != null)TextSticker(this,cardTextModel!!.text,cardTextModel!!.fontSize).apply {
                            alignment  = cardTextModel!!.alignment
                            setStyle(cardTextModel!!.style)
                            setColors(cardTextModel!!.color,cardTextModel!!.secondColor)
                            setUnderline(cardTextModel!!.underline)
                            setShadow(cardTextModel!!.shadow)
                            applyStrikeThrough(cardTextModel!!.strikeThrough)
                            styleKind = cardTextModel!!.styleKind
                        } else null
                    // Toggles read the copy's current flag, so tapping StrikeThrough while it is
                    // off turns it on; any other label counts as a typeface choice and sets that
                    // style.
                    when (mTypeFace.text) {
                        "StrikeThrough" -> sticker?.applyStrikeThrough(!sticker.strikeThrough)
                        "Underline" -> sticker?.setUnderline(!sticker.underline)
                        "Shadow Text" -> sticker?.setShadow(!sticker.shadow)
                        else -> sticker?.setStyle(mTypeFace.typeFace)
                    }

                    // items is a shared Ref holder, so this reads whatever list the holder
                    // currently points to.
                    val ref = items as Ref.ObjectRef<ArrayList<Any?>>
                    when(position)
                    {
                        // Positions 0 to 3 form one exclusive group: position 2 leaves indices 0,
                        // 1 and 3 false and index 2 true.
                        0, 1, 2, 3 -> {
                            (ref.element[0] as CardTextModel).isSelected = position==0
                            (ref.element[1] as CardTextModel).isSelected = position==1
                            (ref.element[2] as CardTextModel).isSelected = position==2
                            (ref.element[3] as CardTextModel).isSelected = position==3
                        }
                        // Positions 4 and 5 mirror the copy's new flag, or false without a copy;
                        // any other position leaves all selections unchanged.
                        4 -> (ref.element[4] as CardTextModel).isSelected =sticker?.strikeThrough?:false
                        5 -> (ref.element[5] as CardTextModel).isSelected =sticker?.underline?:false
                    }
                    (adapter as BindingListAdapter).apply {
                        notifyDataSetChanged()
                    }
                    // Without a copy there is nothing to swap in, so only the list refresh above
                    // takes effect.
                    if (sticker == null) return Unit
                    sticker?.rebuild()
                    // The rebuilt copy replaces the old sticker and becomes current, so the next
                    // tap copies from it.
                    replaceSticker(cardTextModel!!, sticker!!, true)
                    cardTextModel = sticker

                    (viewRef as Ref.ObjectRef<View?>).element?.apply {
                        // When the held view is present, the new options are also stored in the
                        // listRef holder, so other holders of that Ref see the same list.
                        val recyclerView = findViewById<RecyclerView>(R.id.first_grid)
                        val textOptions = listRef as Ref.ObjectRef<Any?>
                        textOptions.element = BCardEditorActivity.buildTextOptions(cardTextModel!!)
                        (recyclerView?.adapter as BindingListAdapter).setItems(textOptions.element as ArrayList<Any?>)
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }
                return Unit
            }
            else -> {
                val mTypeFace = p1 as TextOptionItemModule
                val position = p2 as Int
                (context as BCardEditorActivity).apply {
                    // Unlike case 3, the copy is always made, so cardTextModel must be non-null
                    // here or the !! throws.
                    val sticker: TextSticker? =
                        TextSticker(this, cardTextModel!!.text, cardTextModel!!.fontSize).apply {
                            alignment = cardTextModel!!.alignment
                            setStyle(cardTextModel!!.style)
                            setColors(cardTextModel!!.color, cardTextModel!!.secondColor)
                            setUnderline(cardTextModel!!.underline)
                            setShadow(cardTextModel!!.shadow)
                            applyStrikeThrough(cardTextModel!!.strikeThrough)
                            styleKind = cardTextModel!!.styleKind
                        }
                    // Style values: 0 normal, 1 bold, 2 italic, 3 bold italic; each option toggles its own part.
                    when(mTypeFace.title){
                        "Italic"->when(cardTextModel!!.style){
                            0->sticker?.setStyle(2)
                            1->sticker?.setStyle(3)
                            2->sticker?.setStyle(0)
                            3->sticker?.setStyle(1)
                        }
                        "Bold"->when(cardTextModel!!.style){
                            0->sticker?.setStyle(1)
                            1->sticker?.setStyle(0)
                            2->sticker?.setStyle(3)
                            3->sticker?.setStyle(2)
                        }
                        "Shadow"->sticker?.setShadow(!cardTextModel!!.shadow)
                        "Underline"->sticker?.setUnderline(!cardTextModel!!.underline)
                        "Strike Through"->sticker?.applyStrikeThrough(!cardTextModel!!.strikeThrough)
                    }
                    val ref = items as Ref.ObjectRef<ArrayList<Any?>>
                    // Positions 0 and 1 share one Typeface style value, so both flags come from
                    // it: BOLD selects element 0 only, ITALIC element 1 only, BOLD_ITALIC both,
                    // NORMAL neither.
                    if(position == 0|| position == 1) {
                        when(sticker?.style){
                            NORMAL -> {
                                (ref.element[0] as TextOptionItemModule).selected = false
                                (ref.element[1] as TextOptionItemModule).selected = false
                            }
                            BOLD -> {
                                (ref.element[0] as TextOptionItemModule).selected = true
                                (ref.element[1] as TextOptionItemModule).selected = false
                            }
                            ITALIC -> {
                                (ref.element[0] as TextOptionItemModule).selected = false
                                (ref.element[1] as TextOptionItemModule).selected = true
                            }
                            BOLD_ITALIC -> {
                                (ref.element[0] as TextOptionItemModule).selected = true
                                (ref.element[1] as TextOptionItemModule).selected = true
                            }
                        }
                    }
                    else if(position == 2) (ref.element[2] as TextOptionItemModule).selected = sticker?.underline?:false
                    else if(position == 3) (ref.element[3] as TextOptionItemModule).selected = sticker?.strikeThrough?:false

                    (adapter as BindingListAdapter).notifyDataSetChanged()
                    // Rebuilding before the swap means the sticker placed on the card already
                    // carries the toggled style.
                    sticker?.rebuild()
                    replaceSticker(cardTextModel!!, sticker!!, true)
                    // The copy becomes current, so the next tap starts from the toggled state.
                    cardTextModel = sticker

                    (viewRef as Ref.ObjectRef<View?>).element?.apply {
                        // This refreshes the font-style list (case 3 refreshes the format list), held
                        // in the view the tour stub inflated.
                        val recyclerView = findViewById<RecyclerView>(R.id.insColorsRecyclerView)
                        val textModels = listRef as Ref.ObjectRef<Any?>
                        // The rebuilt list replaces the one in the listRef holder before it is
                        // given to the adapter, so both hold the same list.
                        textModels.element = buildTextModels(cardTextModel!!)
                        (recyclerView?.adapter as BindingListAdapter).setItems(textModels.element as ArrayList<Any?>)
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }

                }
                return Unit
            }
        }
    }

}
