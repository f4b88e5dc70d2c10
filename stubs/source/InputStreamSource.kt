// Stand-in for a relocated (shrinker-renamed) byte source over an input stream.
package source

import java.io.InputStream

class InputStreamSource(@JvmField val stream: InputStream)
