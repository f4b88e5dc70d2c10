// Stand-in for the Facebook SDK's shrunk profile manager (the served SDK names it otherwise):
// d.z() is the shared manager, a(profile, write) makes the profile current through the served SDK.
package com.facebook

class t_2 private constructor() {
    fun a(profile: Profile?, writeToCache: Boolean) {
        Profile.setCurrentProfile(profile)
    }

    companion object {
        @JvmField
        val d = Holder()
    }

    class Holder {
        private val manager by lazy { t_2() }

        fun z(): t_2 = manager
    }
}
