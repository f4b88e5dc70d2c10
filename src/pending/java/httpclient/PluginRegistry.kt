package httpclient

import clientengine.HttpClientEngineConfig
import clientplugins.HttpClientPlugin
import io.ktor.client.HttpClient
import platform.RuntimePlatform

/**
 * A builder to install and configure plugins for [HttpClient].
 */
class PluginRegistry {
    /**
     * Insertion-ordered maps keep entries in the order install was first called for each key.
     */
    val plugins = LinkedHashMap<Any, HttpClient.() -> Unit>()
    val pluginConfigurations = LinkedHashMap<Any, Any.() -> Unit>()
    val customInstallers = LinkedHashMap<Any, HttpClient.() -> Unit>()

    /**
     * Configuration block applied to the engine settings.
     */
    val engineConfigBlock: HttpClientEngineConfig.() -> Unit = {}

    var isEnabled = true
    var isReady = true

    init {
        // Loads the platform class; the value itself is not needed here.
        RuntimePlatform.code
    }

    /**
     * Install and configure a plugin.
     */
    public fun <TBuilder : Any, TPlugin : Any> install(
        plugin: HttpClientPlugin<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit,
    ) {
        // Chains the new configuration after any earlier one for the same plugin.
        val previousConfig = pluginConfigurations[plugin.key]
        // Installing the same key twice runs both configure blocks, oldest first.
        pluginConfigurations[plugin.key] = {
            previousConfig?.invoke(this)
            @Suppress("UNCHECKED_CAST")
            configure(this as TBuilder)
        }
        // A repeat install only adds configuration; the plugin's installer is registered once.
        if (plugins.containsKey(plugin.key)) {
            return
        }
        plugins[plugin.key] = { plugin.install(this) }
    }

}
