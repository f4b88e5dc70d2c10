// Stand-in for a relocated (shrinker-renamed) HTTP request queue's response: a result or an error.
package network

class HttpResponse(@JvmField val result: Any?, @JvmField val error: Throwable?)
