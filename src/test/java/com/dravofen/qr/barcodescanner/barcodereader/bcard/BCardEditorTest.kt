package com.dravofen.qr.barcodescanner.barcodereader.bcard

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.designcard.DesignCardFragment
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BCardEditorTest {
    /** Design tab: the template gallery shows, and tapping a template opens the editor on it. */
    @Test
    fun designTabOpensTheTappedTemplateInTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // Firebase's own start-up comes with the shell's manifest entries; until then the test starts it.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("p").setApiKey("k").build())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val design = DesignCardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, design).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = design.binding!!.tertiaryView as RecyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("Whatsapp", AppStart.texts(list.getChildAt(1)).single())
        list.getChildAt(1).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BCardEditorActivity::class.java.name, intent.component?.className)
        val info = intent.getBundleExtra("generate_info")!!
        assertEquals(listOf("Whatsapp", 0), listOf(info.getString("card_type"), info.getInt("card_orientation")))
    }
}
