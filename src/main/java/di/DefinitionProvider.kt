package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.AppService

/** The app module's Koin definitions; kind picks what a definition creates. */
class DefinitionProvider(private val kind: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (kind) {
        else -> AppService()
    }
}
