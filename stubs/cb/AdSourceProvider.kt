// Stand-in for a relocated (shrinker-renamed) loaded ad of a second ad format, as an ad manager files
// it by ad-unit id.
package cb

open class AdSourceProvider
