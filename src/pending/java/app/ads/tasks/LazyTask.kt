/*
 * Defers one of two six-argument calls behind a Function0, holding the arguments until invoke
 * casts them, in slot order, to the chosen target's parameter types. Kind 0 reaches
 * AppOpenAdX.showAppOpenAdIfReady, and any other kind reaches Kl.a.
 */
package app.ads.tasks

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.hm.admanagerx.AppOpenAdX
import com.inmobi.media.Kl

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

/**
 * Deferred call whose target is selected by [kind]; the six captured arguments are passed on
 * in slot order and the call's result is returned.
 */
class LazyTask(
    private val primary: Any?,
    private val secondary: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * The casts to generic types such as MutableLiveData<Boolean> cannot check element types at
     * runtime. A wrong element type shows up only when a value is later read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 0 is the only value that reaches the ad call; 1, negative or any other number goes
        // to the else branch.
        return when (kind) {
            0 -> AppOpenAdX.showAppOpenAdIfReady(
                primary as Activity,
                secondary as AppOpenAdX,
                third as MutableLiveData<Boolean>,
                fourth as MutableLiveData<Boolean>,
                fifth as MutableLiveData<Boolean>,
                sixth as MutableLiveData<Boolean>
            )
            else -> Kl.a(
                primary as XmlPullParser,
                secondary as Ref.BooleanRef,
                third as Kl,
                fourth as Ref.ObjectRef<String?>,
                fifth as Ref.ObjectRef<String?>,
                sixth as ArrayList<Any?>
            )
        }
    }
}
