// Stand-in for a relocated (shrinker-renamed) dependency-injection provider wrapper: asks its delegate
// once and keeps the value (single check, no lock).
package singleton

import inject.Provider

class SingletonProvider private constructor(private var delegate: Provider?) : Provider {
    private var value: Any? = UNSET
    private var set = false

    override fun get(): Any? {
        if (!set) {
            value = delegate!!.get()
            set = true
            delegate = null
        }
        return value
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun of(provider: Provider): Provider =
            if (provider is SingletonProvider) provider else SingletonProvider(provider)
    }
}
