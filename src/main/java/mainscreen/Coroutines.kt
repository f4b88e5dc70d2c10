package mainscreen

import android.view.View
import com.milavia.aftercall.presentation.main.ACMainActivity
import bindings.CallInfoBinding
import calllog.CallLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.Continuation

/** Hands the call from the screen's intent to its view model. */
class HandleCallLogCoroutine(
    private val activity: ACMainActivity,
    private val viewModel: CallViewModel,
    private val callLog: CallLog,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.show(callLog)
}

/** Styles the call-type badge for each call type the view model publishes, and names the type. */
class ObserveStateCoroutine(private val activity: ACMainActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.callViewModel.callType.filterNotNull().collect {
            activity.setCallTypeStyle(it)
            (activity.binding.fourthChild as CallInfoBinding).callTypeText.setText(it.labelResource)
        }
}

/** Shows each duration the view model publishes. */
class ObserveDurationCoroutine(private val activity: ACMainActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.callViewModel.duration.filterNotNull().collect { activity.setCallDuration(it) }
}

/** Shows the caller: the contact's name over the number, or the number alone. */
class ObserveCallerCoroutine(private val activity: ACMainActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.callViewModel.caller.filterNotNull().collect { caller ->
            val info = activity.binding.fourthChild as CallInfoBinding
            info.titleText.text = caller.name ?: caller.number
            info.subtitleText.text = if (caller.name != null) caller.number else ""
            info.subtitleText.visibility = if (caller.name != null) View.VISIBLE else View.GONE
        }
}
