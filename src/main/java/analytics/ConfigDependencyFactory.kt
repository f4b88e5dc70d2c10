package analytics

import di.AfterCallKoinContext
import domain.UpdatePreferencesUseCase
import session.SessionConfiguration

/**
 * The services the library's configuration and settings look up: 1 and 9 the analytics sender,
 * 2 to 5 and 8 the session configuration, 6 and 11 the use case that stores it, 7 the logger, 10
 * the use case that reads it back.
 */
class ConfigDependencyFactory(private val owner: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val koin = AfterCallKoinContext.koin
        return when (kind) {
            1, 9 -> koin.get<analyticsimpl.OpenAnalytics>()
            2, 3, 4, 5, 8 -> koin.get<SessionConfiguration>()
            6, 11 -> koin.get<UpdatePreferencesUseCase>()
            7 -> koin.get<logging.AppLogger>()
            10 -> koin.get<domain.GetPreferencesUseCase>()
            else -> throw IllegalArgumentException("no configuration service $kind")
        }
    }
}
