/*
 * Shows a gate screen for the AI scan feature and closes it once the user is premium or holds an
 * open AI reward window. Each time the fragment resumes, `isPremium` is checked; when it is true,
 * `unlockAndClose` sets `ScanLiveData.aiUnlocked` and pops this screen off the back stack.
 * `onViewCreated` makes the root absorb touches and picks which texts to show from the activity's
 * premium flag. It also wires the icon and starts loading a rewarded ad tied to the view
 * lifecycle.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import app.actions.ViewClickHandler
import app.binding.AppCompatDataBinding
import app.listeners.BaseBindingFragment
import app.scan.history.ScanLiveData
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isPremium

class AiScanFragment :
    BaseBindingFragment<AppCompatDataBinding>(AppCompatDataBinding::inflate) {
    /**
     * This is false while the fragment is detached or has no context. Otherwise either a premium
     * activity or an open AI reward window counts.
     */
    val isPremium: Boolean
        get() {
            if (!isAdded) return false
            val context = context ?: return false
            return requireActivity().isPremium() || RewardedAdManager.isUnlocked(
                context, RewardedAdManager.RewardWindow.AI
            )
        }

    fun unlockAndClose() {
        // Without this guard, `parentFragmentManager` would throw while the fragment is detached.
        if (!isAdded) return

        ScanLiveData.aiUnlocked.value = true
        // Pops the entry named "AiScanFragment" and everything above it, so it only acts if the
        // fragment was added under that back-stack name.
        parentFragmentManager.popBackStack("AiScanFragment", POP_BACK_STACK_INCLUSIVE)
    }

    override fun onResume() {
        super.onResume()
        // Checking on each resume picks up an unlock that happened while the fragment was paused,
        // such as a reward granted by the ad screen.
        if (isPremium) {
            unlockAndClose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root with an empty listener consumes taps, so they do not reach views
        // beneath this overlay.
        binding.root.setClickable(true)
        binding.root.setFocusable(true)
        binding.root.setOnClickListener { }

        // Only the activity flag is used here, so a user unlocked by the reward window still sees
        // the non-premium texts.
        if (requireActivity().isPremium()) {
            binding.titleText.visibility = View.GONE
            binding.detailText.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
            binding.footerText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.detailText.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
            binding.footerText.visibility = View.GONE
        }

        // Premium closes the screen; else the rewarded ad is offered (ViewClickHandler kind 23).
        binding.icon.setOnClickListener(ViewClickHandler(this, 23))
        binding.icon.isEnabled = true

        // Both callbacks are empty, so this call only preloads the ad; the failure and third
        // callbacks both route to `onAdFailed`.
        val onAdLoaded: () -> Unit = {}
        val onAdFailed: () -> Unit = {}
        AdsManagerX.loadRewardedAd(
            viewLifecycleOwner, AdConfigManager.REWARDED_AD,
            { onAdLoaded() },
            { onAdFailed() },
            { onAdFailed() }
        )
    }
}
