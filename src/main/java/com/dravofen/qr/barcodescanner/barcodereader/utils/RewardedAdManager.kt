package com.dravofen.qr.barcodescanner.barcodereader.utils

/** Rewarded-ad unlocks: each window is a feature a watched rewarded ad opens for a while. */
object RewardedAdManager {
    enum class RewardWindow { AI }
}
