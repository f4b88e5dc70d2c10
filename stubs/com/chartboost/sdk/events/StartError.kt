// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): why the SDK did not start.
package com.chartboost.sdk.events

class StartError(val code: Code, val exception: Exception? = null) {
    enum class Code { INTERNAL, NETWORK_FAILURE, INVALID_CREDENTIALS }

    override fun toString() = "StartError(code=$code)"
}
