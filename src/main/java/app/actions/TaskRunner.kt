/*
 * Performs one deferred action picked by an integer kind: it casts the untyped target and payload
 * to the types that kind needs and returns whatever the action yields. The caller must pair each
 * kind with matching objects; a mismatch fails with ClassCastException only when invoke runs, not
 * at construction. Kinds 0 to 2 do their own UI work and return Unit, either joining a scanned
 * Wi-Fi network or showing a toast before running a callback. Kind 3 resolves a DataStore
 * preferences file by reading a private name field reflectively. The remaining kinds pass their
 * pair straight to a static helper.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.LifecycleOwner
import app.dispatch2.TaskRunnable2
import app.qr.listeners.GenerateTypeAction
import handler.ResultHandler
import com.dravofen.qr.barcodescanner.barcodereader.barcodeutils.android.wifi.WifiConnectTask
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.adprovider.`f$a`
import com.drabenex.xmediator.core.domain.banner.`AppVisibilityState$appVisibilityFlow$1`
import com.drabenex.xmediator.core.domain.banner.`AppVisibilityState$appVisibilityFlow$1$callback$1`
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.zxing.client.result.WifiParsedResult
import com.hm.admanagerx.isAppOpenAdShow
import kotlin.jvm.internal.Ref

/**
 * Kind, target and payload are fixed at construction; invoke may be called any number of times and
 * repeats the action each time.
 */
class TaskRunner(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : () -> Any? {
    /**
     * A cast to a function type such as () -> Unit checks only that the object is a Function0 at
     * runtime, so a callback with a different return type is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val handlerThis = target as ResultHandler
            // From Android P onward, the system Wi-Fi picker is opened and the payload is never
            // read. Before P, the payload must be a WifiParsedResult and the network is joined
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val context: Context = handlerThis.activity
                // Called with false just before the Wi-Fi settings screen is started.
                isAppOpenAdShow(handlerThis.activity, false)
                context.startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
            } else {
                val wifiParsedResult = payload as WifiParsedResult
                val context: Context = handlerThis.activity
                // The application context's service is used. A null service only logs a warning
                // and skips both the toast and the connection.
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                if (wifiManager == null) {
                    Log.w("Log:", "No WifiManager available from device")
                } else {
                    val toast = Toast.makeText(handlerThis.activity, "Connecting", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    // The toast is posted through runOnUiThread, so this branch works even when
                    // invoke runs off the main thread.
                    handlerThis.activity.runOnUiThread(TaskRunnable2(toast, 23))
                    // The connection runs on the shared thread pool executor, so it does not queue
                    // behind other tasks on the serial default executor.
                    WifiConnectTask(wifiManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiParsedResult)
                }
            }
            // Unit is returned instead of the last call's value, so every UI kind yields the same
            // result.
            Unit
        }
        // The toast is queued first; the payload callback then runs with no arguments, and its
        // result is discarded.
        1 -> {
            Toast.makeText(
                target as AppCompatActivity,
                "Video not available. Please try again later.",
                Toast.LENGTH_SHORT,
            ).show()
            (payload as () -> Unit).invoke()
            Unit
        }
        // Same shape as kind 1, with the payload cast to GenerateTypeAction and invoked with no
        // arguments.
        2 -> {
            Toast.makeText(
                target as AppCompatActivity,
                "Great! You got 3 more creations!",
                Toast.LENGTH_SHORT,
            ).show()
            (payload as GenerateTypeAction).invoke()
            Unit
        }
        // From here on each kind forwards its pair to a helper and returns that helper's result
        // unchanged.
        // DataStore's own file lambda (private in the library): the delegate's name under the app's files.
        3 -> (target as Context).applicationContext.preferencesDataStoreFile(
            payload!!.javaClass.getDeclaredField("name").apply { isAccessible = true }.get(payload) as String)
        // Kinds 4 to 7 pass the pair on unchanged. Overloads are chosen by the static cast types,
        // so Native.a receives a Native with a success in kind 5 but a NativeRenderConfiguration
        // with an error in kind 7.
        4 -> Banner.a(target as Banner, payload as View)
        5 -> Native.a(target as Native, payload as Either.Success<*, *>)
        6 -> Native.b(target as Native, payload as Either.Error<*, *>)
        7 -> Native.a(target as NativeRenderConfiguration, payload as Either.Error<*, *>)
        // Only builds and returns a message string; nothing is logged here. A layout L and an
        // error E give: Show autorefresh failure. { layout: L, error: E }.
        8 -> {
            val showConfig = target as com.drabenex.xmediator.core.domain.native_.r_2
            val error = payload as Either.Error<*, *>
            "Show autorefresh failure. { layout: ${showConfig.a.layout}, error: ${error.error} }"
        }
        // Kinds 9 to 21 cast to the exact classes each helper expects; changing a cast type can
        // select a different overload of a method with the same name.
        9 -> com.drabenex.xmediator.core.domain.adprovider.a_2.a(
            target as com.drabenex.xmediator.core.domain.adprovider.a_2,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2,
        )
        // Kinds 10 and 11 reach method a of the same class with opposite argument shapes: the
        // class instance comes first here, a list first in kind 11.
        10 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.d_2.a(
            target as com.drabenex.xmediator.core.domain.adprovider.adrepository.d_2,
            payload as com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2.a_2,
        )
        11 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.d_2.a(
            target as ArrayList<*>,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.d_2,
        )
        // Kinds 12 and 13 differ in method name and in whether the first argument must be an
        // ArrayList or may be any List.
        12 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2.b(
            target as ArrayList<*>,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2,
        )
        13 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2.a(
            target as List<*>,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2,
        )
        14 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.a(
            target as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.k.c_2,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f,
        )
        // Ref.ObjectRef is the holder Kotlin uses for a var captured by a lambda, so the helper
        // receives the shared reference, not a copy of its value.
        15 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.k.a(target as AdType, payload as Ref.ObjectRef<*>)
        16 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.t_2.a(
            target as String,
            payload as com.drabenex.xmediator.core.domain.waterfall.entities.result.r_2,
        )
        // Kinds 17 and 18 pass the same first argument type and differ only in the payload's
        // class.
        17 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.y_2.a(
            target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.n,
        )
        18 -> com.drabenex.xmediator.core.domain.adprovider.adrepository.y_2.a(
            target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.t_2,
        )
        19 -> com.drabenex.xmediator.core.domain.adprovider.f.a(
            target as com.drabenex.xmediator.core.domain.adprovider.f,
            payload as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2,
        )
        20 -> `f$a`.a(target as com.drabenex.xmediator.core.domain.adprovider.f, payload as String)
        21 -> com.drabenex.xmediator.core.domain.adprovider.waterfall.y_2.a(
            target as com.drabenex.xmediator.core.domain.waterfall.actions.A_2,
            payload as com.drabenex.xmediator.core.domain.waterfall.actions.A_2,
        )
        // The target must be a one-argument function and the payload a Throwable.
        22 -> com.drabenex.xmediator.core.domain.b_2.a(target as (Any?) -> Any?, payload as Throwable)
        // The payload is cast before the target, so a wrong payload type fails first.
        23 -> {
            val callback = payload as `AppVisibilityState$appVisibilityFlow$1$callback$1`
            `AppVisibilityState$appVisibilityFlow$1`.a(target as LifecycleOwner, callback)
        }
        // Kinds 24, 25, 26 and 28 pass a no-argument function as the payload; the cast does not
        // check its result type.
        24 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.c_2.a(
            target as com.drabenex.xmediator.core.domain.banner.impressiontracking.c_2,
            payload as () -> Any?,
        )
        25 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.d_2.a(
            target as com.drabenex.xmediator.core.domain.banner.impressiontracking.d_2,
            payload as () -> Any?,
        )
        26 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.h.a(
            target as com.drabenex.xmediator.core.domain.banner.impressiontracking.h,
            payload as () -> Any?,
        )
        // Same class and method name as kind 26, told apart from it only by the payload's type.
        27 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.h.a(
            target as com.drabenex.xmediator.core.domain.banner.impressiontracking.h,
            payload as com.drabenex.xmediator.core.domain.banner.impressiontracking.k.a_2,
        )
        // Any kind above 28 or below 0 reaches the final branch, which needs a LoadResult target
        // and a j_2 payload.
        28 -> com.drabenex.xmediator.core.domain.banner.impressiontracking.l_2.a(
            target as com.drabenex.xmediator.core.domain.banner.impressiontracking.l_2,
            payload as () -> Any?,
        )
        else -> com.drabenex.xmediator.core.domain.banner.j_2.a(
            target as LoadResult,
            payload as com.drabenex.xmediator.core.domain.banner.j_2,
        )
    }
}
