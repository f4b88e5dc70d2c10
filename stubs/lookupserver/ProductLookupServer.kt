// STAND-IN: local replacement for the product look-up servers (food by barcode, books by ISBN, UPC
// database) that the result screen calls. It answers from the request and the catalogue it holds;
// a code it doesn't hold gets each service's "not found" answer. Point the app at it with the
// system property network.ApiHosts.PRODUCT_SERVER ("app.api.server") set to [url].
package lookupserver

import com.google.gson.Gson

class ProductLookupServer : LocalServer() {

    class Food(val name: String, val quantity: String, val grade: String, val ingredients: String,
               val categories: String, val labels: List<String>, val kcal: Double, val fat: Double,
               val carbohydrates: Double, val sugars: Double, val proteins: Double, val salt: Double)

    class Book(val title: String, val authors: List<String>, val publishedDate: String, val language: String)

    class UpcItem(val name: String, val price: String, val currency: String, val store: String)

    val foods = mutableMapOf(
        "3017620422003" to Food("Hazelnut spread", "400 g", "e", "Sugar, palm oil, hazelnuts 13%, skimmed milk powder, cocoa",
            "Spreads, Sweet spreads", listOf("en:no-gluten", "en:green-dot"), 539.0, 30.9, 57.5, 56.3, 6.3, 0.107),
        "5449000000996" to Food("Cola", "330 ml", "e", "Carbonated water, sugar, colour, acid, flavourings",
            "Beverages, Sodas", listOf("en:green-dot"), 42.0, 0.0, 10.6, 10.6, 0.0, 0.0)
    )

    val books = mutableMapOf(
        "9780306406157" to Book("Modern Physics", listOf("A. Author", "B. Author"), "1985", "en"),
        "9781861972712" to Book("The Garden Book", listOf("C. Writer"), "2001-05-01", "en")
    )

    val upcItems = mutableMapOf(
        "012345678905" to UpcItem("Desk Lamp", "24.99", "USD", "Home Store"),
        "036000291452" to UpcItem("Facial Tissues", "3.49", "USD", "Corner Market")
    )

    private val gson = Gson()

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Pair<Int, String> {
        val food = Regex("^/api/v0/product/([^/]+)\\.json$").find(path)
        return when {
            food != null -> 200 to gson.toJson(foodAnswer(food.groupValues[1]))
            // Only an exact ISBN, with or without an "isbn:" prefix, finds a book: q
            // "isbn:9780306406157" gives Modern Physics. The real book search also matches other
            // terms.
            path == "/volumes" -> 200 to gson.toJson(bookAnswer(query["q"].orEmpty()))
            path == "/handlers/upcsearch.ashx" -> 200 to gson.toJson(upcAnswer(query["upc"].orEmpty()))
            else -> 404 to "{\"error\":\"no such service: $path\"}"
        }
    }

    private fun foodAnswer(code: String): Map<String, Any?> {
        val f = foods[code] ?: return mapOf("status" to 0, "code" to code, "status_verbose" to "product not found")
        // Here and in the book and UPC answers, image URLs point back at this server, which
        // answers them with 404; the real food and book services serve those images.
        return mapOf(
            "status" to 1, "code" to code, "status_verbose" to "product found",
            "product" to mapOf(
                "product_name" to f.name, "quantity" to f.quantity,
                "image_small_url" to "${url}images/$code-small.jpg", "image_url" to "${url}images/$code.jpg",
                "nutrition_grades" to f.grade, "ingredients_text" to f.ingredients, "categories" to f.categories,
                "labels_tags" to f.labels,
                "nutriments" to mapOf("energy_kcal_100g" to f.kcal, "fat_100g" to f.fat, "carbohydrates_100g" to f.carbohydrates,
                    "sugars_100g" to f.sugars, "proteins_100g" to f.proteins, "salt_100g" to f.salt)
            )
        )
    }

    private fun bookAnswer(q: String): Map<String, Any?> {
        val isbn = q.removePrefix("isbn:").trim()
        val b = books[isbn] ?: return mapOf("kind" to "books#volumes", "totalItems" to 0)
        return mapOf("kind" to "books#volumes", "totalItems" to 1, "items" to listOf(mapOf("volumeInfo" to mapOf(
            "title" to b.title, "authors" to b.authors, "publishedDate" to b.publishedDate, "language" to b.language,
            "imageLinks" to mapOf("thumbnail" to "${url}images/$isbn.jpg", "smallThumbnail" to "${url}images/$isbn-small.jpg")
        ))))
    }

    private fun upcAnswer(upc: String): Map<String, Any?> {
        val u = upcItems[upc] ?: upcItems[upc.trimStart('0')] ?: return emptyMap()
        return mapOf("0" to mapOf(
            "productname" to u.name, "imageurl" to "${url}images/$upc.jpg", "producturl" to "${url}products/$upc",
            "price" to u.price, "currency" to u.currency, "saleprice" to u.price, "storename" to u.store
        ))
    }
}
