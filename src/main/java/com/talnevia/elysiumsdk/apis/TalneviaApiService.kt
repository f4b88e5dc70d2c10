/*
 * Declares the GET request for the integration config, sending bundle id and OS as query
 * parameters; TalneviaApi creates its implementation.
 */
package com.talnevia.elysiumsdk.apis

import retrofit2.http.GET
import retrofit2.http.Query

interface TalneviaApiService {

    /**
     * Endpoint de configuración: GET api/public/config?bundle_id=...&os=...
     */
    @GET("api/public/config")
    suspend fun getTalneviaConfig(
        @Query("bundle_id") bundleId: String,
        @Query("os") os: String
    ): IntegrationConfigResponse?

}
