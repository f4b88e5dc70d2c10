// Stand-in for the ironSource / LevelPlay ads SDK (com.ironsource.mediationsdk), an ad service that
// is not rebuilt here: an error of a load or a show.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String) {
    override fun toString() = "errorCode:$errorCode, errorMessage:$errorMessage"

    companion object {
        const val ERROR_CODE_NO_ADS_TO_SHOW = 509
    }
}
