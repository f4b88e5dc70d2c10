// Stand-in for a shrinker-made class of the relocated Coil Compose painter (Coil Compose is not on
// the classpath): o holds the painter's current request state.
package coil.compose

import kotlinx.coroutines.flow.MutableStateFlow

class a_2 {
    @JvmField
    val o = MutableStateFlow<Any?>(null)
}
