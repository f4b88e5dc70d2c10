// Stand-ins for the HTTP client library's plugin types (ktor, under relocated names; the client is
// not on this build's classpath): a plugin prepared from its configuration block and installed
// into a client, and the key under which a client records its installed plugins.
package app.plugin

interface ClientPlugin {
    val key: Any

    fun prepare(configure: Function1<Any?, Any?>): Any?

    fun install(plugin: Any?, scope: io.ktor.client.a_2)
}

object PluginKeys {
    @JvmField
    val installedPlugins: Any = "ApplicationPluginRegistry"
}
