package com.weldedor.android.xmediator.core.debuggingsuite.inapp

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity

/**
 * Repository to handle the partners.
 */
interface NetworkRepository {
    /**
     * Returns the list of partners
     */
    fun getPartners(): List<BidderEntity>

    /**
     * Saves the partners
     */
    fun save(partners: List<BidderEntity>)
}
