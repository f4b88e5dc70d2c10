// Stand-in for the ktor Android client engine under its shrunk name (ktor's client is not on this
// build's classpath): closing it marks it closed.
package io.ktor.client.engine.android

import java.io.Closeable

class a_2 : Closeable {
    @JvmField var closed = false

    override fun close() {
        closed = true
    }
}
