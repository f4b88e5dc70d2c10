// Stand-in for the BidMachine ads SDK (io.bidmachine): an error of a request or an ad.
package io.bidmachine.utils

class BMError(val code: Int, val message: String) {
    override fun toString() = "BMError(code=$code, message=$message)"

    companion object {
        @JvmField val NotInitialized = BMError(1, "BidMachine is not initialized")
        @JvmField val NoFill = BMError(2, "No fill")
    }
}
