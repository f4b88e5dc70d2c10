// Stand-in for a shrinker-made class of the relocated Ktor compression (Ktor is not on the
// classpath): a compressed body over the original body a.
package io.ktor.http.content

import compression.CompressedContent

class a_2(@JvmField val a: CompressedContent.Content)
