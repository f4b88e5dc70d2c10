// Stand-in for a relocated (shrinker-renamed) rewarded-ad holder of a second network: the listener
// told when the user earned the reward.
package cb

import Ya.ActivityHelper

class WaterfallResultProvider(@JvmField val rewardListener: ActivityHelper.RewardListener)
