package app.scanner

import android.content.DialogInterface
import app.ui.DeferredAction
import app.ui2.LocationManager2

/**
 * The "Enable GPS" button of the GPS dialog that ActionFunction kinds 5 (fragment host, kind 2) and
 * 6 (activity host, kind 1) build. Both kinds clear dialogShowing and run the deferred action, which
 * starts the settings resolution. Missing from the first commit; written from those callers.
 */
class ClickListener(val kind: Int, val owner: LocationManager2, val action: DeferredAction) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.dialogShowing = false
        action.invoke()
    }
}
