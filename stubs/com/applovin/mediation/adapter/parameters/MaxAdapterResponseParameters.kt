// Stand-in for the AppLovin MAX SDK (com.applovin.mediation): what MAX hands an adapter to load.
package com.applovin.mediation.adapter.parameters

interface MaxAdapterResponseParameters {
    val thirdPartyAdPlacementId: String
    val bidResponse: String
}
