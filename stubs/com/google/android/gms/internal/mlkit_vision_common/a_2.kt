// Stand-in for a shrunk JSON helper (an R8 outline, no registry serves it): adds a number under a
// key of a Gson object.
package com.google.android.gms.internal.mlkit_vision_common

import com.google.gson.JsonObject

object a_2 {
    @JvmStatic
    fun s(value: Number, json: JsonObject, key: String) {
        json.addProperty(key, value)
    }
}
