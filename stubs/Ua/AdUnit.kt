// Stand-in for a relocated (shrinker-renamed) ad unit: the id its loaded ads are filed under.
package Ua

class AdUnit(@JvmField val id: String)
