// Stand-in for a shrinker-made holder of Firebase Sessions (not on the classpath): c keeps the
// latest session settings that were collected.
package com.google.firebase.sessions

import java.util.concurrent.atomic.AtomicReference
import settings.SessionSettings

class c_2 {
    @JvmField
    val c = AtomicReference<SessionSettings?>(null)
}
