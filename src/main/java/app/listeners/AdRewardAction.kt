/*
 * Acts as a no-argument callback for an AiScanFragment's reward flow, where kind picks the
 * outcome. 0 records in RewardStateManager that the ad was watched and calls unlockAndClose. Any
 * other value re-enables the binding's icon and shows a short toast.
 */
package app.listeners

import android.util.Log
import android.widget.Toast
import app.binding.AppCompatDataBinding as FragmentAiScanBinding
import com.dravofen.qr.barcodescanner.barcodereader.fragments.AiScanFragment
import reward.RewardStateManager

class AdRewardAction(
    val f: AiScanFragment,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Rewarded ad watched: remember it and continue
                if (f.isAdded) {
                    // Set before unlockAndClose runs. Both branches are skipped once the fragment
                    // is detached, so a late callback changes nothing.
                    RewardStateManager.rewardWatched = true
                    Log.d("RewardStateManager", "Rewarded ad watched, flag set to true")
                    f.unlockAndClose()
                }
            }
            else -> {
                // Video not available: re-enable the button and tell the user
                if (f.isAdded) {
                    f.binding!!.icon.isEnabled = true
                    Toast.makeText(
                        f.requireContext(),
                        "Video not available. Please try again later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
