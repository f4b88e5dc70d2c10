package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/** The mediated networks with the vendor ids their consent is read under. */
interface NetworkRepository {
    fun list(): List<Network>
}

data class Network(val id: String, val name: String, val tcfVendorId: Int?, val acVendorId: Int?)
