/*
 * Packs many separate zero-argument bodies into one Function0 type: the constructor fixes an
 * integer index, and each invoke runs only the branch picked by that index and returns its value.
 * Indices 0 to 17 forward to static calls, 18 to 22 read a value holder, 23 and 24 build enum
 * serializers, and 25 and up read the main activity instance, then return a new UI state holder or
 * Unit.
 */
package app.tasks2

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.inmobi.media.l4_2
import com.inmobi.media.p6_2
import com.inmobi.media.q6_2
import com.inmobi.media.x9_2
import com.inmobi.media.xi
import com.inmobi.media.y3_2
import com.inmobi.media.yh
import com.inmobi.media.z5_2

import app.enumserial.NamedEnumSerializer
import app.providers.DefaultValueHolder
import app.providers.DialogClickListener2
import app.providers.SharedValueHolder
import app.providers.StaticValueHolder
import app.providers.WaterfallResultProvider
import app.ui.UiStateHolder

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay


/**
 * The index is not range-checked, so any value outside 0 to 28, including a negative one, falls
 * into the else branch.
 */
class LazyInitializer(
    val index: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (index) {
            0 -> l4_2.a()
            1 -> p6_2.a()
            2 -> q6_2.a()
            3 -> q6_2.c()
            4 -> q6_2.e()
            5 -> q6_2.b()
            6 -> q6_2.d()
            7 -> q6_2.f()
            8 -> x9_2.b()
            9 -> xi.a()
            10 -> y3_2.b()
            11 -> yh.a()
            12 -> z5_2.a()
            13 -> z5_2.D()
            14 -> z5_2.d()
            15 -> z5_2.b()
            16 -> z5_2.C()
            17 -> z5_2.c()
            18 -> DefaultValueHolder.value
            19 -> DialogClickListener2.value
            20 -> StaticValueHolder.value
            21 -> SharedValueHolder.value
            22 -> WaterfallResultProvider.value
            // Each invoke builds a new serializer named by the Ktor enum's qualified name, so
            // repeated calls do not share one instance.
            23 -> NamedEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            24 -> NamedEnumSerializer("io.ktor.util.date.Month", Month.values())
            25 -> {
                val activity = MainActivity.instance
                UiStateHolder()
            }
            26 -> {
                val activity = MainActivity.instance
                Unit
            }
            27 -> {
                val activity = MainActivity.instance
                Unit
            }
            28 -> {
                val activity = MainActivity.instance
                Unit
            }
            else -> {
                val activity = MainActivity.instance
                com.facebook.appevents.e_2.a = true
                Unit
            }
        }
    }
}
