// Stand-in for a relocated (shrinker-renamed) dependency-injection provider of a module: provides the
// module (kind 1) or its configuration (other kinds).
package wiring

import inject.Provider

class ModuleProvider(private val module: Any?, private val kind: Int) : Provider {
    override fun get(): Any? {
        val config = (module as? app.util.DelegatingListener)?.delegate as? ModuleConfig
        return if (kind == 1) module else config?.body
    }
}
