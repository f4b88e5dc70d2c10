package billing.paywall

/** A state the paywall screen shows: the data classes beside this file and the two objects below. */
interface DialogDismissListener

typealias PaywallUiState = DialogDismissListener

/** A restore found nothing to restore. */
object PaywallIdle : DialogDismissListener

/** A purchase went through: the paywall is left. */
object PaywallDismissed : DialogDismissListener
