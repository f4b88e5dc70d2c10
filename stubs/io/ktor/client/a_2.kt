// Stand-in for the ktor HTTP client under its shrunk name (ktor's client is not on this build's
// classpath): its attributes (j, created on first use per key) and its configuration (l, the
// configuration blocks of the plugins by key).
package io.ktor.client

class a_2 {
    class Attributes {
        private val values = HashMap<Any, Any>()

        fun a(key: Any, create: () -> Any): Any = values.getOrPut(key, create)
    }

    class Config {
        @JvmField val b: MutableMap<Any, Any?> = LinkedHashMap()
    }

    @JvmField val j = Attributes()
    @JvmField val l = Config()
}
