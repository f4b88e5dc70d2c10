/*
 * Holds an operation code, a history fragment, a share flag and an item, and when f0 is invoked it
 * passes them to AppUtils.exportResult along with the fragment's host activity.
 */
package app.history

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bumptech.glide.d_2

class ActivityTask(
    val operation: Int,
    val fragment: HistoryQrFragment,
    val shouldShare: Boolean,
    val codeData: Any?
) : d_2() {

    override fun f0() {
        // Operation 0 passes true and operation 1 passes false as exportResult's third argument.
        // Any other code does nothing.
        when (operation) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when f0 runs.
                AppUtils.exportResult(
                    fragment.requireActivity(),
                    shouldShare,
                    true,
                    codeData
                )
            }

            1 -> {
                AppUtils.exportResult(
                    fragment.requireActivity(),
                    shouldShare,
                    false,
                    codeData
                )
            }
        }
    }
}
