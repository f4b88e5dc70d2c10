package di

import android.content.Context
import com.dravofen.qr.barcodescanner.barcodereader.utils.TalneviaApi
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import network.RetrofitClient

/** The AI summary service (TalneviaApi) on the Talnevia server that TalneviaApiSettings points at. */
fun provideTalneviaApi(context: Context): TalneviaApi =
    RetrofitClient.create(TalneviaApiSettings.baseUrl("https://config-api.example/"), TalneviaApi::class.java)
