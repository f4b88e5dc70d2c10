// Stand-in for Coil's interceptor chain under its shrinker name (Coil keeps it internal): `g` says
// whether the placeholder came from the memory cache.
package coil.intercept

class b_2(@JvmField val g: Boolean)
