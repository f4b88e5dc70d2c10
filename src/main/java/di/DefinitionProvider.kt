package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.AppService

/** The app module's Koin definitions; kind picks what a definition creates. */
class DefinitionProvider<T>(private val kind: Int) : (Scope, ParametersHolder) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        else -> AppService()
    } as T
}
