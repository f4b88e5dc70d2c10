// Stand-in for a relocated (shrinker-renamed) dependency-injection factory: provides the context its
// holder carries.
package modules

import appcontext.ContextHolder
import inject.Provider

class ContextFactory(private val holder: ContextHolder) : Provider {
    override fun get(): Any? = holder.context
}
