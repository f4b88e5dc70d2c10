/*
 * Result wrapping the Adapty error of a failed restore.
 */
package billing.paywall

import com.adapty.errors.AdaptyError

data class RestoreFailed(val error: AdaptyError) : DialogDismissListener
