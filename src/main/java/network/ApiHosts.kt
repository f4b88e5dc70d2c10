package network

/**
 * Base URLs of the look-up servers. The system properties "app.api.server" (product look-ups) and
 * "app.urlsafety.server" (URL safety), for example "http://127.0.0.1:8080/", point the services at
 * other servers, such as the replacements in stubs/.
 */
object ApiHosts {
    const val PRODUCT_SERVER = "app.api.server"
    const val URL_SAFETY_SERVER = "app.urlsafety.server"

    private fun base(property: String, default: String): String =
        System.getProperty(property)?.let { if (it.endsWith("/")) it else "$it/" } ?: default

    val food: String get() = base(PRODUCT_SERVER, "https://world.openfoodfacts.org/")
    val books: String get() = base(PRODUCT_SERVER, "https://www.googleapis.com/books/v1/")
    val upc: String get() = base(PRODUCT_SERVER, "https://www.searchupc.com/")
    val safeBrowsing: String get() = base(URL_SAFETY_SERVER, "https://safebrowsing.googleapis.com/v4/")
}
