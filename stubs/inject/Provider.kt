// Stand-in for a relocated (shrinker-renamed) dependency-injection provider: hands out one value.
package inject

interface Provider {
    fun get(): Any?
}
