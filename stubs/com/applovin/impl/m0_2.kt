// Stand-in for the AppLovin SDK's internal SDK instance (an ad SDK not rebuilt here).
package com.applovin.impl

class m0_2
