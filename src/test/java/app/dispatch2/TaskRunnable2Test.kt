/*
 * Checks under Robolectric that TaskRunnable2, given kind 23, shows the toast it was handed;
 * ShadowToast records the latest shown toast, so matching its text proves the show.
 */
package app.dispatch2

import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskRunnable2Test {

    @Test
    fun kind23ShowsTheToastThatTaskRunnerPosts() {
        val toast = Toast.makeText(RuntimeEnvironment.getApplication(), "Copied", Toast.LENGTH_SHORT)
        TaskRunnable2(toast, 23).run()
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }
}
