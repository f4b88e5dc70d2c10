package di

import android.content.Context
import app.ui2.TalneviaRequest
import app.ui2.TalneviaResponse
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import network.RetrofitClient
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The AI summary of a scanned link, asked from the Talnevia server. */
interface TalneviaAiApi {
    @POST("api/public/url-summary")
    suspend fun checkIaUrl(@Body request: TalneviaRequest): Response<TalneviaResponse>
}

/** The AI summary service on the Talnevia server that TalneviaApiSettings points at. */
fun provideTalneviaApi(context: Context): TalneviaAiApi =
    RetrofitClient.create(TalneviaApiSettings.baseUrl("https://config-api.example/"), TalneviaAiApi::class.java)
