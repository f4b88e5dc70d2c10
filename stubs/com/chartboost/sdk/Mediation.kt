// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): the mediation that requests an ad.
package com.chartboost.sdk

data class Mediation(val mediationType: String, val libraryVersion: String, val adapterVersion: String)
