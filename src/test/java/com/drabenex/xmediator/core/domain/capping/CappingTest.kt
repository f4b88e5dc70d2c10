/*
 * Starts the SDK against a backend that sends two capping rules, and checks them through
 * XMediatorAds.interstitial. Ad space menu is capped before any show, while level_end becomes
 * capped only after an interstitial has been shown there. A later show in level_end then fails
 * with a Capped error that carries the rule's id. The backend URL goes in through a system
 * property, set before startWith and put back at the end.
 */
package com.drabenex.xmediator.core.domain.capping

import android.app.Activity
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.backend.StandInNetwork
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.drabenex.xmediator.core.awaitOnMain as await

/**
 * Capping rules from the init answer, through the app's ad API: a rule without conditions caps its
 * ad space at once; one on the impressions of an ad space caps it after that ad space's impression.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drabenex.xmediator.core.domain.capping"]) // an SDK sandbox of its own
class CappingTest {
    // The process lifecycle starts as on a device (androidx.startup) before the activity resumes.
    private val activity: Activity = Robolectric.setupContentProvider(InitializationProvider::class.java)
        .let { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Builds one rule map that targets a single ad space; with no conditions, the conditions list
     * is empty.
     */
    private fun rule(id: String, adSpace: String, vararg conditions: Map<String, Any?>) =
        mapOf("id" to id, "target" to mapOf("adSpaces" to listOf(adSpace)), "conditions" to conditions.toList())

    @Test
    fun rulesFromTheInitAnswerCapAdSpaces() {
        // This condition counts impressions in ad space level_end over a 3600-second window and
        // holds when the count is ge 1.0, so a single impression there meets it.
        val impressionsOfLevelEnd = mapOf(
            "type" to "default", "operator" to "ge", "value" to 1.0,
            "metric" to mapOf(
                "name" to "impressions", "timespan" to mapOf("name" to "seconds", "period" to 3600),
                "matcher" to mapOf("adSpaces" to listOf("level_end")),
            ),
        )
        StandInBackend().use { backend ->
            backend.toggles.add("isCappingEnabled")
            backend.tell(StandInBackend.Network("filling", StandInNetwork::class.java.name))
            backend.cappingInterval = 1
            backend.cappingRules += listOf(rule("always", "menu"), rule("once", "level_end", impressionsOfLevelEnd))
            // setProperty returns the previous value, which is kept so the property can be put
            // back afterwards.
            val previousUrl = System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
            var initialized = false
            XMediatorAds.startWith(activity, "app-key") { initialized = true }
            await { initialized.takeIf { it } }

            val ads = XMediatorAds.interstitial
            var impression: ImpressionData? = null
            val showErrors = mutableListOf<ShowError>()
            ads.addListener(object : InterstitialAds.Listener {
                override fun onImpression(placementId: String, impressionData: ImpressionData) { impression = impressionData }
                override fun onFailedToShow(placementId: String, showError: ShowError) { showErrors += showError }
            })
            // The menu rule has no conditions, so it caps at once; level_end has had no impression
            // yet.
            assertTrue(ads.isAdSpaceCapped("menu"))
            assertFalse(ads.isAdSpaceCapped("level_end"))

            ads.load("itt")
            await { ads.isReady("itt").takeIf { it } }
            // The third argument names the ad space the show counts against, here the one the
            // "once" rule watches.
            ads.show("itt", activity, "level_end")
            await { impression }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // The ad on screen is the content view's last child, and a tap on it closes it.
            content.getChildAt(content.childCount - 1).performClick()
            await { ads.isAdSpaceCapped("level_end").takeIf { it } }
            // pause is named by no rule, so it stays uncapped.
            assertFalse(ads.isAdSpaceCapped("pause"))
            // A capped ad space refuses the show, naming the rule.
            ads.load("itt")
            await { ads.isReady("itt").takeIf { it } }
            ads.show("itt", activity, "level_end")
            // singleOrNull stays null until exactly one show error has arrived; the cast requires
            // that error to be the Capped kind.
            assertEquals("once", (await { showErrors.singleOrNull() } as ShowError.Capped).ruleId)
            if (previousUrl == null) System.clearProperty(XMediatorSdk.BACKEND_PROPERTY) else System.setProperty(XMediatorSdk.BACKEND_PROPERTY, previousUrl)
        }
    }
}
