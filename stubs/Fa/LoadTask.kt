// Stand-in for a relocated (shrinker-renamed) ad-preloading task: the manager it loads for, the ad
// unit and the loaded ad that app.adapter2.MultiRoleAdapter (kind 21) files when the ad has loaded.
package Fa

class LoadTask(
    @JvmField val manager: Any?,
    @JvmField val adUnit: Any?,
    @JvmField val ad: Any?,
)
