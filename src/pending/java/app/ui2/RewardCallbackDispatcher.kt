/*
 * Adapts a zero-argument function to a Function1, with kind fixed at construction. Kind 0 logs
 * that a rewarded ad is unavailable for a feature and then calls the function. Kind 1 ignores the
 * argument and returns the function's result. Kind 2 passes the function and a SQLite connection
 * to RoomDatabase.a. All higher kinds pass the function and a cast argument to ParentAdsManagerX.
 * Most of those expect Unit; kind 9 expects InterstitialAds and kind 16 a ViewGroup.
 */
package app.ui2

import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import com.hm.admanagerx.ParentAdsManagerX
import com.weldedor.android.xmediator.core.api.InterstitialAds
import android.view.ViewGroup

class RewardCallbackDispatcher(
    @JvmField val function: Function0<Any?>,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * p1 is cast to the type its kind expects, and a wrong type or a null where a value is needed
     * fails the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val st = p1 as String
                Log.e("RewardedAdManager", "Rewarded ad not available for PRO feature: $st")
                // The function's result is discarded, so kind 0 always returns Unit.
                function()
                return Unit
            }
            1 -> {
                // p1 is never read or cast here, so any value, null included, is accepted.
                return function()
            }
            2 -> {
                // This is the only branch that returns a value built from a database connection.
                return RoomDatabase.a(function, p1 as SQLiteConnection)
            }
            3 -> {
                return ParentAdsManagerX.j(function, p1 as Unit)
            }
            4 -> {
                // ParentAdsManagerX.a is called with Unit here, InterstitialAds for kind 9 and
                // ViewGroup for kind 16. The cast alone picks the overload.
                return ParentAdsManagerX.a(function, p1 as Unit)
            }
            5 -> {
                return ParentAdsManagerX.b(function, p1 as Unit)
            }
            6 -> {
                return ParentAdsManagerX.g(function, p1 as Unit)
            }
            7 -> {
                return ParentAdsManagerX.h(function, p1 as Unit)
            }
            8 -> {
                return ParentAdsManagerX.i(function, p1 as Unit)
            }
            9 -> {
                return ParentAdsManagerX.a(function, p1 as InterstitialAds)
            }
            10 -> {
                return ParentAdsManagerX.f(function, p1 as Unit)
            }
            11 -> {
                return ParentAdsManagerX.p(function, p1 as Unit)
            }
            12 -> {
                return ParentAdsManagerX.q(function, p1 as Unit)
            }
            13 -> {
                return ParentAdsManagerX.r(function, p1 as Unit)
            }
            14 -> {
                return ParentAdsManagerX.s(function, p1 as Unit)
            }
            15 -> {
                return ParentAdsManagerX.t(function, p1 as Unit)
            }
            16 -> {
                // This is the only kind that passes a view, so its caller must supply a ViewGroup
                // rather than Unit.
                return ParentAdsManagerX.a(function, p1 as ViewGroup)
            }
            17 -> {
                return ParentAdsManagerX.c(function, p1 as Unit)
            }
            18 -> {
                return ParentAdsManagerX.d(function, p1 as Unit)
            }
            19 -> {
                return ParentAdsManagerX.e(function, p1 as Unit)
            }
            20 -> {
                return ParentAdsManagerX.u(function, p1 as Unit)
            }
            21 -> {
                return ParentAdsManagerX.v(function, p1 as Unit)
            }
            22 -> {
                return ParentAdsManagerX.w(function, p1 as Unit)
            }
            23 -> {
                return ParentAdsManagerX.x(function, p1 as Unit)
            }
            24 -> {
                return ParentAdsManagerX.k(function, p1 as Unit)
            }
            25 -> {
                return ParentAdsManagerX.y(function, p1 as Unit)
            }
            26 -> {
                return ParentAdsManagerX.l(function, p1 as Unit)
            }
            27 -> {
                return ParentAdsManagerX.m(function, p1 as Unit)
            }
            28 -> {
                return ParentAdsManagerX.n(function, p1 as Unit)
            }
            else -> {
                // Every kind not listed above lands here, including 29 and any negative value, and
                // each needs a Unit argument.
                return ParentAdsManagerX.o(function, p1 as Unit)
            }
        }
    }
}
