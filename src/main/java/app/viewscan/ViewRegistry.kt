package app.viewscan

import android.view.View
import java.util.WeakHashMap

/** The views the scanner attached to, with the screen they belong to. */
object ViewRegistry {
    @JvmField
    val entries = WeakHashMap<View, String>()
}
