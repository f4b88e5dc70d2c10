/*
 * Packs many one-argument operations into a single Function1 and picks the operation by a case id
 * fixed at construction. Each invoke casts its argument to the type the chosen case expects. It
 * then forwards the value to a library or SDK call, returns a checked cast, or reshapes a string.
 * Hard casts throw when the argument is null or has another type.
 */
package httpclient

import android.app.Activity
import androidx.datastore.core.CorruptionException
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.velveno.adapter.PlayCoreNativeReviewLauncher
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.domain.adprovider.adrepository.I_2
import com.drabenex.xmediator.core.domain.adprovider.waterfall.j_2
import com.drabenex.xmediator.core.domain.initialization.entities.k
import com.drabenex.xmediator.core.domain.tracking.batch.g_2
import com.drabenex.xmediator.core.domain.waterfall.actions.A_2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.f
import com.drabenex.xmediator.core.utils.XMediatorToggles
import concurrency.KeyedElement
import concurrency.Transformation
import io.ktor.client.HttpClient
import remoteconfig.RemoteConfigSettingsBuilder
import java.lang.reflect.Field
import java.util.Locale

internal class ConfigDispatcher(
  private val caseId: Int
) : Function1<Any?, Any?> {

  override fun invoke(value: Any?): Any? {
    // Ids not listed below, including negative ones, reach the else branch, which trims a String,
    // so "  x " becomes "x".
    return when (caseId) {
      // Cases 0 to 2 always return Unit; only case 0 uses the value, and it must be an HttpClient.
      0 -> {
        io.ktor.client.plugins.c_2.a(value as HttpClient)
        Unit
      }
      1 -> Unit
      2 -> Unit
      // Cases 3 and 4 use safe casts, so a null or mistyped value returns null instead of
      // throwing.
      3 -> value as? Transformation
      4 -> value as? KeyedElement
      // Cases 5 to 27 return whatever the called function returns.
      5 -> IntegrationSDK.configureRemoteConfigSettings(value as RemoteConfigSettingsBuilder)
      6 -> PlayCoreNativeReviewLauncher.createReviewManager(value as Activity)
      7 -> XMediatorSdk.a(value as MediationResult)
      8 -> com.drabenex.xmediator.core.di.b_2.c(value as CorruptionException)
      9 -> com.drabenex.xmediator.core.di.b_2.a(value as CorruptionException)
      10 -> I_2.a(value as com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2.a_2)
      11 -> I_2.b(value as com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2.a_2)
      12 -> I_2.a(value as com.drabenex.xmediator.core.domain.cache.d_2)
      13 -> I_2.b(value as com.drabenex.xmediator.core.domain.cache.d_2)
      14 -> j_2.a(value as com.drabenex.xmediator.core.domain.waterfall.entities.request.e_2)
      15 -> com.drabenex.xmediator.core.domain.cache.e_2.a(value as f)
      16 -> com.drabenex.xmediator.core.domain.cache.e_2.b(value as A_2)
      17 -> com.drabenex.xmediator.core.domain.fullscreen.e_2.a(value as Field)
      18 -> g_2.a(value as com.drabenex.xmediator.core.domain.tracking.batch.a_2)
      19 -> com.drabenex.xmediator.core.domain.waterfall.actions.prebid.d_2.a(value as k)
      20 -> com.drabenex.xmediator.core.domain.waterfall.instancecaching.d_2.a(value as com.drabenex.xmediator.core.domain.waterfall.instancecaching.b_2)
      21 -> com.drabenex.xmediator.core.domain.waterfall.instancecaching.d_2.b(value as com.drabenex.xmediator.core.domain.waterfall.instancecaching.b_2)
      22 -> XMediatorToggles.a(value as String)
      23 -> XMediatorToggles.b(value as String)
      24 -> XMediatorToggles.c(value as String)
      25 -> XMediatorToggles.d(value as String)
      26 -> XMediatorToggles.e(value as String)
      27 -> com.drabenex.xmediator.core.utils.e_2.a(value as Int)
      // Case 28 returns the first capture group lowercased with Locale.ROOT, so group 1 "ABC"
      // yields "abc"; a pattern with no group throws IndexOutOfBoundsException.
      28 -> {
        val match = value as MatchResult
        match.groupValues[1].lowercase(Locale.ROOT)
      }
      else -> (value as String).trim()
    }
  }
}
