package app.actions

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.AppUpdateHelper
import com.chartboost.sdk.impl.nd_2
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.`f$e`
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.iabtcf.exceptions.TCStringDecodeException
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import java.util.concurrent.Callable
import kotlin.jvm.functions.Function1

/**
 * kind selects the action and fixes the type that target is cast to. A wrong target throws
 * ClassCastException, and any kind outside 0 to 28 reaches the final branch.
 */
class ResultActionRunner(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * The callback is not stored. This constructor always builds kind 3, which only shows the
     * unavailable-video toast.
     */
    constructor(activity: AppCompatActivity, callback: VideoCallback) : this(activity, 3)

    override fun invoke(): Any? {
        when (kind) {
            0 -> { val activity = target as ScannerResultActivity
                // Without a bitmap nothing is saved, but the viewer still opens.
                activity.scannedBitmap?.let {
                AppUtils.saveBitmap(activity, it) }
                val i = Intent(activity, ViewQrActivity::class.java)
                i.putExtra("result_type_tv", activity.mBinding.hint.text.toString())
                // Text edited on the result screen takes precedence over the raw scanned value.
                i.putExtra("result_txt", activity.editedText ?: activity.rawValue)

                // Passing an explicit null still adds the key, so the receiver sees result_notes
                // as present with a null value.
                i.putExtra("result_notes", null as String?)
                i.putExtra("isFromScan", true)
                i.putExtra("barcodeFormat", activity.barcodeFormat)
                activity.startActivity(i)
                return Unit }
            1 -> { val event = target as EventName
                Log.d("AppTrack", "Track event: %s --trackTikTokEvent $event")
                TikTokBusinessSdk.trackTTEvent(event)
                return Unit }
            2 -> { val source = target as nd_2
                return source.b() }
            3 -> { Toast.makeText(target as AppCompatActivity, "Video not available. Please try again later.", Toast.LENGTH_SHORT).show()
                return Unit }
            // The touch action of the scanner's manual-entry field: it clears the field.
            4 -> { val editText = target as EditText
                editText.setText("")
                return Unit }
            5 -> { Log.e("RewardedAdManager", "Rewarded ad not available to show after load")
                (target as ResultActionRunner).invoke()
                return Unit }
            6 -> {
                Log.e("RewardedAdManager", "Rewarded ad request denied")
                (target as Function1<String, Unit>).invoke("Ad request denied")
                return Unit }
            7 -> {
                // Installs an already downloaded in-app update
                val context: Context = (target as View).context
                AppUpdateHelper.getAppUpdateManager(context).completeUpdate()
                return Unit }
            // target is returned unchanged.
            8 -> return target
            // Room's runInTransaction bodies: the Runnable runs, the Callable's value is returned.
            9 -> { (target as Runnable).run()
                return Unit }

            10 -> return (target as Callable<*>).call()
            11 -> return SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            12 -> return AndroidSQLiteDriverConnectionPool.a(target as AndroidSQLiteDriverConnectionPool)
            13 -> return FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
            14 -> { val service = target as com.drabenex.android.xmediator.device_properties.device.network.service.b_2
                return service.a_2(service.c) }
            15 -> { val storage = target as com.drabenex.xmediator.consent.infrastructure.d_2
                // The file name is the package name plus "_preferences", the same file Android
                // uses for default shared preferences. For package a.b, that is a.b_preferences.
                return storage.a.applicationContext.getSharedPreferences(storage.a.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE) }
            // Kotlin string concatenation turns a null message into the text "null", giving
            // "...consent status null".
            16 -> return "Error getting vendor id consent status " + (target as TCStringDecodeException).message
            17 -> return Banner.b(target as LoadError)
            18 -> return Banner.b(target as com.drabenex.xmediator.core.domain.waterfall.entities.result.r_2.b_2)
            19 -> return Banner.b(target as com.drabenex.xmediator.core.domain.waterfall.entities.result.r_2.d_2)
            20 -> return Native.a(target as NativeRenderConfiguration)
            21 -> { val renderer = target as com.drabenex.xmediator.core.domain.native_.r_2
                return "Show autorefresh success. { layout: ${renderer.a.layout} }" }
            22 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.F_2.a(target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.d_2)
            23 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.I_2.a(target as com.drabenex.xmediator.core.domain.adprovider.adrepository.I_2)

            24 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.I_2.a(target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.k)
            25 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c_2.b(target as ShowError)
            26 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.b(target as AdapterShowError)
            // target must be a boxed Long. An Int or any other number fails the cast.
            27 -> return `f$e`.a(target as Long)
            28 -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.j_2.a(target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.m_2.a_2)
            else -> return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.k.a(target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2) }
    }
}
