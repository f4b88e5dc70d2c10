// Stand-in for a relocated (shrinker-renamed) rewarded-ad holder: the listener told when the user
// earned the reward.
package Ya

class ActivityHelper(@JvmField val rewardListener: RewardListener) {
    fun interface RewardListener {
        fun onUserEarnedReward()
    }
}
