/*
 * Checks the food, book and UPC look-up services and the URL-safety API against local test servers
 * instead of the internet. Before each test, a fresh product server starts and its URL goes into
 * the system property named by ApiHosts.PRODUCT_SERVER. The shared safety server is started once
 * for the JVM. ServiceFactory, given the context and an index (0 food, 1 books, 2 UPC), is invoked
 * to build each service, and the result is cast to its interface. Each service is tried with one
 * code the server holds and one it does not.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import kotlinx.coroutines.runBlocking
import lookupserver.ProductLookupServer
import network.ApiHosts
import network.BooksApiService
import network.FoodApiService
import network.SafeBrowsingClient
import network.ServiceFactory
import network.UpcApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SafeBrowsingApi

/** The look-up services against the local replacement servers. */
@RunWith(RobolectricTestRunner::class)
class LookupServicesTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own product server.
     */
    private val products = ProductLookupServer()

    @Before fun start() {
        // The URL is set before any service is built below, so those services point at this
        // server.
        System.setProperty(ApiHosts.PRODUCT_SERVER, products.start().url)
        // Reading the lazy property starts the safety server and sets its URL property on first
        // use only; later tests reuse that server.
        SafetyServer.server
    }

    @After fun stop() {
        products.stop()
        // Clearing the property keeps a stopped server's address from reaching the next test.
        System.clearProperty(ApiHosts.PRODUCT_SERVER)
    }

    @Test fun productLookupsFindHeldCodesAndMissOthers() = runBlocking {
        val ctx = RuntimeEnvironment.getApplication()
        val food = ServiceFactory(ctx, 0)() as FoodApiService
        val found = food.getProductByBarcode("3017620422003")
        assertEquals(1, found.status)
        assertEquals("Hazelnut spread", found.toModel().name)
        assertEquals(listOf("no-gluten", "green-dot"), found.toModel().labels)
        // A found code reports status 1, and an unknown code reports 0.
        assertEquals(0, food.fetchFood("4000000000000").status)
        val books = ServiceFactory(ctx, 1)() as BooksApiService
        assertEquals("Modern Physics", books.searchBooks("isbn:9780306406157", "items").toModel().title)
        // An ISBN the server does not hold gives an empty item list, not an error.
        assertTrue(books.getBooks("isbn:9780000000002", "items").items.isEmpty())
        val upc = ServiceFactory(ctx, 2)() as UpcApiService
        assertEquals("Desk Lamp", upc.getProduct(3, "k", "012345678905").upcData?.productname)
        // The safe calls make this pass whether the miss gives no upcData or no name.
        assertNull(upc.fetchUpc(3, "k", "099999999993").upcData?.productname)
    }

    @Test fun urlSafetyTellsSafeFromUnsafe() = runBlocking {
        val api = SafeBrowsingClient.instance.value as SafeBrowsingApi
        val types = listOf("MALWARE", "SOCIAL_ENGINEERING", "UNWANTED_SOFTWARE")
        val safe = api.lookupUrl("key", "https://example.org/page", types)
        // The safe verdict needs both a successful HTTP response and a body marked safe.
        assertTrue(safe.isSuccessful && safe.body()!!.isSafe)
        val unsafe = api.lookupUrl("key", "http://login.phishing.testing.example/x", types)
        assertFalse(unsafe.body()!!.isSafe)
        // The unsafe URL's first match names its threat type.
        assertEquals("SOCIAL_ENGINEERING", unsafe.body()!!.matches!![0].threatType)
    }
}
