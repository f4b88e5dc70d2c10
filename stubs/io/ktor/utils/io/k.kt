// Stand-in for Ktor's byte-channel holder under its shrinker name (Ktor is not in the build): `b` is
// the empty channel.
package io.ktor.utils.io

import java.io.ByteArrayInputStream
import java.io.InputStream

object k {
    @JvmField
    val b: l_2 = object : l_2() {
        override fun stream(): InputStream = ByteArrayInputStream(ByteArray(0))
    }
}
