// Stand-in for a relocated (shrinker-renamed) dependency-injection factory built from two providers
// and a module: provides the pair of their values.
package factories

import inject.Provider

class CompositeFactory(
    private val first: Provider,
    private val second: Provider,
    private val kind: Int,
    private val module: Any?,
) : Provider {
    override fun get(): Any? = Pair(first.get(), second.get())
}
