/*
 * Receives a two-argument choice from an editor dialog, casts the arguments by kind, dismisses the
 * dialog and then applies the result to BCardEditorActivity, either adding a text item as a
 * sticker or setting card backgrounds through setCardBackground. Background names come from the
 * passed string or from CardTemplates lists indexed by the chosen position, depending on
 * cardOrientation. A missing name falls back to handleMissingCard instead of changing the card.
 */
package app.businesscard.listeners

import app.editor.EditorController

import app.cardmodel.CardTextModel
import app.ui.CardTemplates
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType

/**
 * Handles a choice made in one of the editor's dialogs.
 * kind: 0 = add an item to the current side, 1 = pick a card for the current side,
 * otherwise = pick the front and back cards.
 */
class BCardDialogChoiceHandler(
    val dialog: EditorController,
    val activity: BCardEditorActivity,
    val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Builds a kind 0 handler, the add-item variant.
     */
    constructor(activity: BCardEditorActivity, dialog: EditorController) : this(dialog, activity, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val item = p1 as CardTextModel
                val index = p2 as Int
                BCardEditorActivity.ZERO
                // Page 0 of the view pager means the front side; any other page, or a null binding
                // or pager, gives BACK.
                val value: CardType = if (activity.binding?.viewPager?.getCurrentItem() == 0) CardType.FRONT else CardType.BACK
                item.cardType = value
                dialog.dismiss()
                activity.addSticker(item, true, true)
                return Unit
            }
            1 -> {
                val iconUrl: String? = p1 as String?
                val index = p2 as Int
                BCardEditorActivity.ZERO
                dialog.dismiss()
                var iconName = iconUrl
                // With cardOrientation 0 the passed string is used as is; otherwise the index
                // picks from the plain lists, so index 2 on the front side yields
                // getPlainCardIconsF()[2].
                if (activity.cardOrientation != 0) {
                    iconName = if (activity.getCardType() == CardType.FRONT)
                        CardTemplates.getPlainCardIconsF()[index]
                    else
                        CardTemplates.getPlainCardIconsB()[index]
                }
                if (iconName != null) {
                    activity.setCardBackground(iconName, activity.getCardType())
                } else {
                    activity.handleMissingCard()
                }
                return Unit
            }
            else -> {
                val frontIcon = p1 as String?
                val index = p2 as Int
                BCardEditorActivity.ZERO
                dialog.dismiss()
                val frontName = if (activity.cardOrientation == 0)
                    CardTemplates.getCardIconsVariantF(0)[index]
                else
                    CardTemplates.getPlainCardIconsF()[index]
                val backName = if (activity.cardOrientation == 0)
                    CardTemplates.getCardIconsVariantB(0)[index]
                else
                    CardTemplates.getPlainCardIconsB()[index]

                // Both names must be present or neither side changes; a side whose current
                // cardName already equals its new name is not set again.
                if (frontName != null && backName != null) {
                    if (frontName != activity.frontBgModel?.cardName) {
                        activity.setCardBackground(frontName, CardType.FRONT)
                    }
                    if (backName != activity.backBgModel?.cardName) {
                        activity.setCardBackground(backName, CardType.BACK)
                    }
                } else {
                    activity.handleMissingCard()
                }
                return Unit
            }
        }
    }
}
