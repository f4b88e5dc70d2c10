package reward

/** Whether the user watched the rewarded ad that unlocks the AI scan in this session. */
object RewardStateManager {
    @Volatile
    var rewardWatched: Boolean = false
}
