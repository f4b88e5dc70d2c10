// Stand-in for the AppLovin SDK's loaded ad (com.applovin.impl.sdk.ad), an ad service that is not
// rebuilt here: the ad's full server answer, as the SDK keeps it.
package com.applovin.impl.sdk.ad

import org.json.JSONObject

open class AppLovinAdImpl(val originalFullResponse: JSONObject?)
