package analytics

import di.AfterCallKoinContext
import domain.UpdatePreferencesUseCase
import session.SessionConfiguration

/**
 * The services the library's configuration looks up: 1 the analytics sender, 2 to 5 the session
 * configuration, 6 the use case that stores it.
 */
class ConfigDependencyFactory(private val owner: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val koin = AfterCallKoinContext.koin
        return when (kind) {
            1 -> koin.get<analyticsimpl.OpenAnalytics>()
            2, 3, 4, 5 -> koin.get<SessionConfiguration>()
            6 -> koin.get<UpdatePreferencesUseCase>()
            else -> throw IllegalArgumentException("no configuration service $kind")
        }
    }
}
