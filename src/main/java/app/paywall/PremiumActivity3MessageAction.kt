/*
 * Shows one fixed message, anchored to PremiumActivity3's rowOne, when invoked. Both values of
 * kind run the same code, so kind does not change the result.
 */
package app.paywall

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import app.feedback.CallbackHolder

class PremiumActivity3MessageAction(
    val activity: PremiumActivity3,
    val kind: Int
) : Function0<Unit> {
    /**
     * The binding is read when the action runs, not when it is built.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val binding = activity.binding
                CallbackHolder.make(binding.rowOne, 2131952339).show()
                return
            }
            else -> {
                val binding2 = activity.binding
                CallbackHolder.make(binding2.rowOne, 2131952339).show()
                return
            }
        }
    }
}
