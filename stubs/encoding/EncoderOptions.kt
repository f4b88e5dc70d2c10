// Stand-in for a relocated (shrinker-renamed) image-loading library's encoder options.
package encoding

class EncoderOptions(@JvmField val values: Map<String, Any?> = emptyMap())
