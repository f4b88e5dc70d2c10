// Stand-in for the AppLovin MAX SDK (com.applovin.mediation): why a network adapter failed.
package com.applovin.mediation.adapter

class MaxAdapterError(val code: Int, val message: String) {
    override fun toString() = "MaxAdapterError(code=$code, message=$message)"

    companion object {
        @JvmField val NO_FILL = MaxAdapterError(204, "No Fill")
        @JvmField val NOT_INITIALIZED = MaxAdapterError(-5201, "Adapter Not Initialized")
    }
}
