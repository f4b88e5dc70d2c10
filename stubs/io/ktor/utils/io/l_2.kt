// Stand-in for Ktor's byte read channel under its shrinker name (Ktor is not in the build): the bytes
// of a response body, read as a stream.
package io.ktor.utils.io

import java.io.InputStream

abstract class l_2 {
    abstract fun stream(): InputStream
}
