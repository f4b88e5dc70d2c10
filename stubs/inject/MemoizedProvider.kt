// Stand-in for a relocated (shrinker-renamed) dependency-injection provider wrapper: asks its delegate
// once and keeps the value (thread-safe double check).
package inject

class MemoizedProvider private constructor(private var delegate: Provider?) : Provider {
    @Volatile
    private var value: Any? = UNSET

    override fun get(): Any? {
        var result = value
        if (result === UNSET) {
            synchronized(this) {
                result = value
                if (result === UNSET) {
                    result = delegate!!.get()
                    value = result
                    delegate = null
                }
            }
        }
        return result
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun wrap(provider: Provider): Provider =
            if (provider is MemoizedProvider) provider else MemoizedProvider(provider)
    }
}
