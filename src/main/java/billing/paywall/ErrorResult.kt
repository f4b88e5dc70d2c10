/*
 * Carries an Adapty error as a DialogDismissListener, printed as Error(error=...).
 */
package billing.paywall

import com.adapty.errors.AdaptyError

data class ErrorResult(val error: AdaptyError) : DialogDismissListener {
    override fun toString(): String = "Error(error=$error)"
}
