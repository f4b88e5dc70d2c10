/*
 * Routes clicks on the result screen by type. Type 0 passes the clicked view to handleMenuAction.
 * Every other type runs the host's selected module action block, and it does nothing when either
 * the module or the block is null.
 */
package app.scan.history

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment

class ResultClickListener(host: ScannerResultFragment, val type: Int) : View.OnClickListener {

    val host = host

    override fun onClick(v: View) {

        when (type) {
            0 -> {
                host.handleMenuAction(v)
            }
            // The branches for types 1 and 2 and the else branch are identical.
            1 -> host.selectedModule.let {
                it?.actionBlock?.invoke()
            }
            2 -> {
                host.selectedModule.let {
                    it?.actionBlock?.invoke()
                }
            }
            else -> {
                host.selectedModule.let {
                    it?.actionBlock?.invoke()
                }
            }
        }

    }
}
