package com.talnevia.elysiumsdk.velveno.core.port

/** The store listing of the app: its market:// address and its web address. */
interface StoreUrlProvider {
    val marketUri: String
    val webStoreUrl: String
}
