/*
 * Bundles several unrelated deferred actions into one Function0, where the kind fixed at
 * construction picks the branch that invoke runs and receiver and payload are cast to the types
 * that branch needs. Most branches forward both values to a static helper. Cases 5, 11 and 12 work
 * inline: they extract a URL path, obtain an enum descriptor and build a name-to-index map. The
 * fallback branch reschedules a delayed task on an activity's handler. A kind paired with
 * arguments of the wrong type fails with ClassCastException only when invoke runs, and nothing is
 * cached between calls.
 */
package com.weldedor.android.xmediator.core.banner

import android.content.Context
import android.util.Log
import android.view.View
import androidx.datastore.DataStoreSingletonDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Eo
import com.inmobi.media.Fo
import com.inmobi.media.k
import com.inmobi.media.q_2
import com.inmobi.media.w5_2
import com.inmobi.media.xn
import com.inmobi.media.yn
import com.inmobi.media.c_2
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreen
import io.ktor.http.Url
import java.util.Locale
import kotlinx.serialization.descriptors.SerialDescriptor
import serializers.EnumSerializerState
import kinds.KindConstants
import generated.EnumClassDescriptor
import json.AlternativeNames
import json.RequestDefaults
import names.NameMapping
import paywall.DataStoreRemoteConfigRepository

/**
 * A `Function0` that runs one of several bodies, selected by [kind], on [receiver] and [payload].
 */
class DispatchingThunk(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : Function0<Any?> {
    /**
     * Every kind outside 0 to 12, including negative values, falls through to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> BannerEventNotifier.dispatchClicked(receiver as BannerEventNotifier, payload as String)
        1 -> ViewerEventView.updateDate(receiver as ViewerEventView, payload as ViewerEventUI)
        2 -> LoomitDebuggingSuiteActivity.onResetConfirmed(receiver as LoomitDebuggingSuiteActivity, payload as ForcedABTestUI)
        3 -> AutoLoadingFullscreen.loadAd(receiver as AutoLoadingFullscreen, payload as String)
        4 -> DataStoreSingletonDelegate.a(receiver as DataStoreSingletonDelegate, payload as Context)
        // Path part of the URL: from the first '/' after the scheme up to the query or fragment.
        5 -> {
            // Only the list's emptiness is checked and its elements are never read; an empty list
            // returns "" before payload is cast.
            val errorTrackers = receiver as java.util.ArrayList<*>
            when {
                errorTrackers.isEmpty() -> ""
                else -> {
                    val url = payload as io.ktor.http.Url
                    val protocol = (url.protocol).name
                    val protocolEndIndex = protocol.length + 3
                    val pathStart = url.urlString.indexOf('/', protocolEndIndex)
                    when {
                        pathStart == -1 -> ""
                        else -> {
                            val query = url.urlString.indexOfAny(charArrayOf('?', '#'), pathStart)
                            if (query == -1) url.urlString.substring(pathStart) else url.urlString.substring(pathStart, query)
                        }
                    }
                }
            }
        }
        6 -> InMobiBanner.a(receiver as InMobiBanner, payload as ByteArray)
        7 -> Fo.a(receiver as View, payload as Eo)
        8 -> c_2.a(receiver as c_2, payload as w5_2)
        9 -> q_2.a(receiver as Context, payload as k)
        10 -> yn.a(receiver as View, payload as xn)
        // Uses the stored descriptor, or builds one from the enum constant names.
        11 -> {
            // The built descriptor is not written back to the state, so it is rebuilt on each
            // invoke while the state's descriptor stays null. Payload becomes the serial name, and
            // no element is marked optional.
            val h = receiver as EnumSerializerState
            (h.descriptor as EnumClassDescriptor?) ?: ((h.values as Array<Enum<*>>).let { es ->
                EnumClassDescriptor(payload as String, es.size).also { d -> es.forEach { d.addElement(it.name, false) } }
            })
        }
        // Maps alternative element names (lower-cased for case-insensitive enums) to element indices.
        12 -> {
            val names = mutableMapOf<String, Int>()
            val defaults = payload as RequestDefaults
            val descriptor = receiver as SerialDescriptor
            // Lower-casing applies only when the configuration enables it and the descriptor is an
            // enum.
            val isCaseInsensitiveEnum = defaults.configuration.caseInsensitiveEnums && descriptor.kind == KindConstants.ENUM
            // Validation runs before any name is inserted.
            NameMapping.validateNames(descriptor, defaults)
            val elementsCount = descriptor.elementsCount
            var index = 0
            while (index < elementsCount) {
                val annotations = descriptor.getElementAnnotations(index)
                // Only the first AlternativeNames annotation on an element is used.
                val mainName = annotations.filterIsInstance<AlternativeNames>().firstOrNull()
                if (mainName != null) {
                    val matchingNames = mainName.names
                    if (matchingNames != null) {
                        for (name in matchingNames) {
                            NameMapping.putName(names, descriptor, if (isCaseInsensitiveEnum) name.lowercase(Locale.ROOT) else name, index)
                        }
                    }
                }
                // An element's own name is added only for case-insensitive enums, in lower case,
                // so other descriptors map only their alternative names.
                val elementName = if (isCaseInsensitiveEnum) descriptor.getElementName(index).lowercase(Locale.ROOT) else null
                if (elementName != null) {
                    NameMapping.putName(names, descriptor, elementName, index)
                }
                index++
            }
            // An empty result is returned as emptyMap() rather than the mutable map.
            if (names.isEmpty()) emptyMap() else names
        }
        else -> {
            Log.d("PaywallTrace", "interstitial shown")
            val activity = receiver as PremiumActivity
            // Removal cancels only the exact instance passed as payload. The runnable posted next
            // is a new object, so a later cancel must pass that new instance.
            activity.handler.removeCallbacks(payload as DataStoreRemoteConfigRepository)
            // The delay is 60,000 ms, one minute.
            activity.handler.postDelayed(DataStoreRemoteConfigRepository(activity, 3), 60_000L)
            // This branch always returns Unit.
            Unit
        }
    }
}
