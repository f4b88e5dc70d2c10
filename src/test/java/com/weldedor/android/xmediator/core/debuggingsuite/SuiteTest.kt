package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import com.drabenex.xmediator.core.awaitOnMain
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the suite's tests share: a host activity, a wait on the main looper, and the next screen it starts. */
abstract class SuiteTest {
    protected val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    protected fun <T> await(block: () -> T?): T = awaitOnMain(block)

    protected fun <A : Activity> next(type: Class<A>): A {
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
