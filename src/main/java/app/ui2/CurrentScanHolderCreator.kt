package app.ui2

import app.attributes.AttributeStore
import app.ui.CurrentScanHolder

/**
 * Creates on demand: kind 8 an empty attribute store (a client's installed-plugins registry), any
 * other kind the style list adapter of that view type.
 */
class CurrentScanHolderCreator(val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 8) AttributeStore() else CurrentScanHolder(kind)
}
