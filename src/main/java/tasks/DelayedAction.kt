package tasks

import android.view.View
import bindings.AdContainerBinding
import com.milavia.aftercall.presentation.main.ACMainActivity

/** Work posted for later on a screen: 11 hides the after-call ad area when no ad has filled it. */
class DelayedAction(private val activity: ACMainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val ads = activity.binding.firstChild as AdContainerBinding
                if ((ads.acAdLayout as android.view.ViewGroup).childCount == 0) ads.acAdView.visibility = View.GONE
            }
        }
    }
}
