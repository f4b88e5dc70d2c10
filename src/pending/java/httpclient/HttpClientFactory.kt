/*
 * Builds Ktor HttpClient instances in three steps: a caller block fills a PluginRegistry, fixed
 * engine settings are applied and then adjusted by the registry, and the engine is closed when the
 * client's Job ends. The engine factory is resolved once, when the object is first initialized.
 */
package httpclient

import clientengine.HttpClientEngineConfig
import clientengine.HttpClientEngineFactory
import com.moloco.sdk.acm.http.h
import concurrency.Job
import concurrency.JobKey
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.AndroidEngineContainer
import java.util.ServiceConfigurationError

internal object HttpClientFactory {
    private val engineFactory: HttpClientEngineFactory<*> = createHttpClientEngineFactory()

    public fun createClient(block: PluginRegistry.() -> Unit): HttpClient {
        val registry = PluginRegistry()
        registry.block()

        val engineConfig = HttpClientEngineConfig()
        engineConfig.run { 
            threadsCount = 100_000
            pipelining = 100_000
            proxy = h(26)
            dispatcher = h(27)

            // Runs after the fixed settings, so the registry's block can override them.
            registry.engineConfigBlock(this)
        }

        val engine = io.ktor.client.engine.android.a_2(engineConfig)
        val client = HttpClient(engine, registry)

        (client.coroutineContext[JobKey]!! as Job).invokeOnCompletion {
            // Runs whether the Job completes normally, is cancelled or fails; the !! throws if the
            // client context has no Job.
            engine.close()
        }

        return client
    }
	
    private fun createHttpClientEngineFactory(): HttpClientEngineFactory<*> {
        val engineContainers = try {
            listOf<EngineContainer>(AndroidEngineContainer()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        // Uses the first container's factory; an empty list raises IllegalStateException.
        return engineContainers.asSequence().firstOrNull()?.factory
            ?: throw IllegalStateException(
                "Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html"
            )
    }
}
