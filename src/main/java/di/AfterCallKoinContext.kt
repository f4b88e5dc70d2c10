package di

import H9.AnalyticsStore
import H9.ConfigStore
import adsimpl.NativeAdManager
import data.UpdatePreferencesUseCaseImpl
import domain.UpdatePreferencesUseCase
import analyticsimpl.OpenAnalytics
import android.content.Context
import com.milavia.aftercall.configuration.permissions.ACPermissionsManager
import com.milavia.aftercall.configuration.permissions.defaultImplementation.ACDefaultPermissionsManager
import logging.AppLogger
import mainscreen.CallViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import prefs.SharedPreferencesStorage
import session.SessionConfiguration
import sessionstore.AdsConfigProvider

/**
 * The after-call library's own Koin container, kept apart from the app's so the library's
 * singletons never mix with the app's modules.
 */
object AfterCallKoinContext {

    @Volatile
    private var app: KoinApplication? = null

    val isStarted: Boolean get() = app != null

    val koin: Koin get() = checkNotNull(app) { "after-call library not started" }.koin

    private fun afterCallModule(context: Context) = module {
        single { AppLogger }
        single { SharedPreferencesStorage(context) }
        single<SessionConfiguration> { AdsConfigProvider() }
        single { ConfigStore(get()) }
        single<config.ACConfigProvider> { get<ConfigStore>() }
        single { AnalyticsStore(get()) }
        single { OpenAnalytics(context) }
        single { NativeAdManager(get(), get()) }
        single<ACPermissionsManager> { ACDefaultPermissionsManager(context) }
        factory { CallViewModel(context) }
        single<domain.GetPreferencesUseCase> { data.GetPreferencesUseCaseImpl(get()) }
        single<UpdatePreferencesUseCase> { UpdatePreferencesUseCaseImpl(get<SharedPreferencesStorage>(), get()) }
    }

    @Synchronized
    fun start(context: Context) {
        if (app != null) return
        val appContext = context.applicationContext
        app = koinApplication {
            androidContext(appContext)
            modules(afterCallModule(appContext))
        }
    }
}

/** Looks a service up in the after-call container when it is first used. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { AfterCallKoinContext.koin.get<T>() }

/** The same container, under the name the configuration and the phone-state receiver use. */
object KoinSetup {
    @JvmStatic
    fun isStarted(): Boolean = AfterCallKoinContext.isStarted

    fun start(context: Context) = AfterCallKoinContext.start(context)
}

/**
 * Looks one of the library's services up when a screen or receiver first needs it: 0 and 7 the
 * logger, 1 and 10 the session configuration, 2 the stored configuration, 3 the call-number store,
 * 8 the open analytics, 9 the native-ad manager, 11 the permissions manager.
 */
class ServiceProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val koin = AfterCallKoinContext.koin
        return when (kind) {
            0, 7 -> koin.get<AppLogger>()
            1, 10 -> koin.get<SessionConfiguration>()
            2 -> koin.get<ConfigStore>()
            3 -> koin.get<AnalyticsStore>()
            8 -> koin.get<OpenAnalytics>()
            9 -> koin.get<NativeAdManager>()
            11 -> koin.get<ACPermissionsManager>()
            else -> throw IllegalArgumentException("no after-call service $kind")
        }
    }
}
