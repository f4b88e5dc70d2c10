// Stand-in for the Facebook SDK's shrunk "graph me request" callback (the served SDK names it
// otherwise): f gets the user's JSON, q the failure.
package com.facebook.internal

import com.facebook.FacebookException
import org.json.JSONObject

interface G_2 {
    fun f(p0: JSONObject?)

    fun q(p0: FacebookException)
}
