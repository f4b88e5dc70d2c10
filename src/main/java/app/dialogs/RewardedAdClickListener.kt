package app.dialogs

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.actions.ResultActionRunner
import app.actions.TaskRunner
import app.ui.DeferredAction
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

/**
 * The watch button of the rewarded-limit dialog (kind 1): the dialog closes and the rewarded ad
 * shows (DeferredAction kind 6). A reward grants the bonus creations, then TaskRunner kind 2 says
 * so and runs [onRewarded]; with no ad loaded, TaskRunner kind 1 says the video is not available
 * and runs [onClose].
 */
class RewardedAdClickListener(
    private val dialog: Dialog,
    private val activity: AppCompatActivity,
    private val onRewarded: () -> Any?,
    private val onClose: () -> Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (AdsManagerX.isRewardedAdLoaded(AdConfigManager.REWARDED_AD)) {
            DeferredAction(activity, TaskRunner(2, activity, onRewarded), 6, ResultActionRunner(activity, 3)).invoke()
        } else {
            TaskRunner(1, activity, onClose).invoke()
        }
    }
}
