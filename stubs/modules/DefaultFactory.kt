// Stand-in for a relocated (shrinker-renamed) dependency-injection factory that provides nothing
// configured (null).
package modules

import inject.Provider

class DefaultFactory private constructor() : Provider {
    override fun get(): Any? = null

    companion object {
        @JvmField
        val instance = DefaultFactory()
    }
}
