/*
 * A Retrofit POST to v1/u/sync carrying three headers and a body; callers must close the raw
 * ResponseBody it returns.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserSyncService {

    @POST("v1/u/sync")
    suspend fun postUser(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: UserSyncBody
    ): ResponseBody
}
