// Stand-in for the BidMachine ads SDK (io.bidmachine): the winning bid of a request.
package io.bidmachine.models

class AuctionResult(val id: String, val price: Double) {
    val creativeId: String get() = "creative-$id"
}
