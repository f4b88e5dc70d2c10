// Stand-in for a shrunk factory interface of a relocated protobuf/crypto helper (not served under
// this name): creates key factories and the sets the helper fills.
package com.explorestack.protobuf

import java.security.NoSuchAlgorithmException
import java.security.Provider

interface D1_2 {
    @Throws(NoSuchAlgorithmException::class)
    fun getKeyFactory(p0: String, p1: Provider?): Any

    fun createSet(): Any
}
