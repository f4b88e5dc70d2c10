// Stand-in for a relocated (shrinker-renamed) HTTP library's URL-parameter builder interface, which
// app.util.DelegatingListener (kind 26) implements over an encoded builder.
package urlparams

interface ParameterBuilder {
    fun addHeader(name: String, values: Iterable<String>)

    fun getAll(name: String): List<String>?

    fun getHeaderEntries(): Set<Any>

    fun names(): Set<Any>
}
