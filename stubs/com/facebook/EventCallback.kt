// Stand-in for a shrinker-merged handler under a Facebook package name (not in the first commit):
// app.ui2.SharedState subscribes it (kind 26) for Firebase's data-collection-default event, which
// nothing in this build publishes; it ignores the event.
package com.facebook

class EventCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {}
}
