/*
 * Wraps one Function1 and chooses its behaviour by kind, which is fixed at construction. Kind 0
 * logs a rewarded-ad load failure and forwards the message. Kinds 1, 2 and 6 pass the argument
 * straight to the wrapped function. Kinds 3 to 15 hand the function and a cast argument to outside
 * helpers. Any other kind drains an okio Buffer byte by byte. The caller must pair each kind with
 * the matching argument type.
 */
package app.ui2

import android.util.Log
import androidx.sqlite.SQLiteStatement
import okio.Buffer
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.google.android.gms.ads.rewarded.RewardItem
import com.hm.admanagerx.ParentAdsManagerX

class Function1Dispatcher(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1 to the type its kind expects, and kind is never checked against the
     * argument, so a mismatched pair fails the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val error = p1 as String
                Log.e("RewardedAdManager", "Failed to load rewarded ad: $error")
                // The wrapped function's own result is dropped, so this kind always returns Unit
                // to the caller.
                function(error)
                return Unit
            }
            1 -> {
                // The raw query's argument binder: the statement goes to the binding function.
                return function(p1 as SQLiteStatement)
            }
            2 -> {
                // The Firebase app-instance id, handed to the waiting callback.
                return function(p1 as String)
            }
            3 -> {
                return com.drabenex.xmediator.core.domain.initialization.a_2.a(function, p1 as InitResult)
            }
            4 -> {
                return com.drabenex.xmediator.core.domain.initialization.e_2.a(function, p1 as MediationResult)
            }
            5 -> {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.i.a(
                    function,
                    p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k
                )
            }
            6 -> {
                // Kind 6 casts nothing, so any argument, null included, reaches the function
                // unchanged.
                return function(p1)
            }
            7 -> {
                return ParentAdsManagerX.e(function, p1 as String)
            }
            8 -> {
                return ParentAdsManagerX.a(function, p1 as String)
            }
            9 -> {
                return ParentAdsManagerX.d(function, p1 as String)
            }
            10 -> {
                return ParentAdsManagerX.c(function, p1 as String)
            }
            // Kinds 11 and 12 both call ParentAdsManagerX.b, and only the Boolean or String cast
            // picks the overload, so the casts must stay.
            11 -> {
                return ParentAdsManagerX.b(function, p1 as Boolean)
            }
            12 -> {
                return ParentAdsManagerX.b(function, p1 as String)
            }
            13 -> {
                return ParentAdsManagerX.a(function, p1 as RewardItem)
            }
            14 -> {
                return ParentAdsManagerX.c(function, p1 as Boolean)
            }
            15 -> {
                return ParentAdsManagerX.a(function, p1 as Boolean)
            }
            else -> {
                // Hands every remaining byte of the buffer to the callback
                val buffer = p1 as Buffer
                // readByte consumes, so the buffer is empty when this returns. An empty buffer
                // returns true at once without calling the function; a three-byte buffer calls it
                // three times, then returns true.
                while (true) {
                    if (buffer.exhausted()) {
                        return true
                    }
                    val byte = buffer.readByte()
                    // The callback's return value is ignored; only the byte passed in matters
                    // here.
                    function(byte)
                }
            }
        }
    }
}
