// Stand-in for the Singular attribution SDK (no registry serves it). It sends nothing anywhere:
// it keeps the configuration, the user id and the events it is given, so the app's calls run.
package com.singular.sdk

import android.content.Context
import org.json.JSONObject

class SingularConfig(val apiKey: String, val secret: String) {
    var loggingEnabled = false
        private set

    fun withLoggingEnabled(): SingularConfig = apply { loggingEnabled = true }
}

object Singular {
    var config: SingularConfig? = null
        private set
    var customUserId: String? = null
        private set
    val events = mutableListOf<Pair<String, String>>()

    @JvmStatic
    fun init(context: Context, config: SingularConfig): Boolean {
        this.config = config
        return true
    }

    @JvmStatic
    fun setCustomUserId(id: String) {
        customUserId = id
    }

    @JvmStatic
    fun eventJSON(name: String, args: JSONObject): Boolean {
        if (config == null) return false
        events.add(name to args.toString())
        return true
    }
}
