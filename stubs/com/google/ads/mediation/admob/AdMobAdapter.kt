// Stand-in for Google Mobile Ads' AdMob adapter class (an ad service is not rebuilt here): the key
// under which a request carries its AdMob network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
