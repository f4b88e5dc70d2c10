// Stand-in for a relocated (shrinker-renamed) loaded ad, as an ad manager files it by ad-unit id.
package Ya

open class AdSource
