package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import lookupserver.UrlSafetyServer
import network.ApiHosts

/**
 * One replacement URL-safety server for every test in this JVM: the app's SafeBrowsingClient keeps
 * the address it was first created with, so the server it points at must stay up.
 */
object SafetyServer {
    val server by lazy { UrlSafetyServer().also { System.setProperty(ApiHosts.URL_SAFETY_SERVER, it.start().url) } }
}
