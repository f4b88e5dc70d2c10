/*
 * Launches the card editor for a tapped design-card item. Each invocation packs the item's title,
 * type and position into a Bundle, along with an orientation flag chosen by variant. It stores
 * that Bundle under the "generate_info" extra of an Intent and starts the editor activity from the
 * owning fragment's activity.
 */
package app.ui.designcard

import android.content.Intent
import android.os.Bundle
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel

class CardEditorLauncher(
    val fragment: DesignCardFragment,
    val variant: Int,
) : (DesignCardItemModel) -> Unit {
    override fun invoke(model: DesignCardItemModel) {
        // Variant 0 sends orientation 0, and every other variant sends 1, so variant 5 behaves
        // like variant 1. The two branches differ only in that flag.
        when (variant) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("card_title", model.cardTitle)
                bundle.putString("card_type", model.type)
                bundle.putInt("card_orientation", 0)
                bundle.putInt("card_position", model.position)
                val intent = Intent(fragment.context, BCardEditorActivity::class.java)
                intent.putExtra("generate_info", bundle)
                // When the fragment has no activity, the launch is skipped and nothing is
                // reported.
                fragment.activity?.startActivity(intent)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("card_title", model.cardTitle)
                bundle.putString("card_type", model.type)
                bundle.putInt("card_orientation", 1)
                bundle.putInt("card_position", model.position)
                val intent = Intent(fragment.context, BCardEditorActivity::class.java)
                intent.putExtra("generate_info", bundle)
                // Same launch path as variant 0, but the bundle carries card_orientation 1.
                fragment.activity?.startActivity(intent)
            }
        }
    }
}
