/*
 * Disables LevelPlay adapters by network by using reflection to swap the class loader recorded in
 * an adapter's Class object for an InterceptingClassLoader that refuses to load that adapter's
 * name. A network key such as "vungle" maps to its adapter class name, and callers pass that name
 * to installInterceptor. The set of disabled names lives in one shared mutable field that two
 * accessors reach. Installing twice on the same class does nothing, because the second call finds
 * the interceptor already in place.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogMessageSupplier
import com.drabenex.xmediator.mediation.levelplay.categoryTag

internal object AdapterDisabler {

    /**
     * Null until assigned; it is read and written both directly and through c, which share this
     * one storage.
     */
    var disabledAdapters: Set<String>? = null

    /**
     * Keys are lowercase network names and values are fully qualified adapter class names; the
     * mobilefuse entry sits directly in the adapters package, not in a subpackage.
     */
    private val adapterClassesByNetwork = mapOf(
        "applovin" to "com.ironsource.adapters.applovin.AppLovinAdapter",
        "aps" to "com.ironsource.adapters.aps.APSAdapter",
        "bidmachine" to "com.ironsource.adapters.bidmachine.BidMachineAdapter",
        "bigo" to "com.ironsource.adapters.bigo.BigoAdapter",
        "chartboost" to "com.ironsource.adapters.chartboost.ChartboostAdapter",
        "facebook" to "com.ironsource.adapters.facebook.FacebookAdapter",
        "google" to "com.ironsource.adapters.admob.AdMobAdapter",
        "hyprmx" to "com.ironsource.adapters.hyprmx.HyprMXAdapter",
        "inmobi" to "com.ironsource.adapters.inmobi.InMobiAdapter",
        "fyber" to "com.ironsource.adapters.fyber.FyberAdapter",
        "maio" to "com.ironsource.adapters.maio.MaioAdapter",
        "mintegral" to "com.ironsource.adapters.mintegral.MintegralAdapter",
        "mobilefuse" to "com.ironsource.adapters.MobileFuseAdapter",
        "moloco" to "com.ironsource.adapters.moloco.MolocoAdapter",
        "ogury" to "com.ironsource.adapters.ogury.OguryAdapter",
        "pangle" to "com.ironsource.adapters.pangle.PangleAdapter",
        "smaato" to "com.ironsource.adapters.smaato.SmaatoAdapter",
        "superawesome" to "com.ironsource.adapters.superawesome.SuperAwesomeAdapter",
        "unityads" to "com.ironsource.adapters.unityads.UnityAdsAdapter",
        "verve" to "com.ironsource.adapters.verve.VerveAdapter",
        "vkadnetwork" to "com.ironsource.adapters.mytarget.MyTargetAdapter",
        "vungle" to "com.ironsource.adapters.vungle.VungleAdapter",
        "yandex" to "com.ironsource.adapters.yandex.YandexAdapter",
    )

    // The shrinker's names of these fields, as the kind-switch classes read them.
    val b get() = adapterClassesByNetwork
    var c: Set<String>?
        get() = disabledAdapters
        set(value) {
            disabledAdapters = value
        }

    fun a(adapterName: String) = installInterceptor(adapterName)

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun installInterceptor(adapterName: String) {
        // Throws ClassNotFoundException when the adapter is not on the classpath, so nothing is
        // installed for a network that is absent.
        val networkClassObject = Class.forName(adapterName)
        // Replaces the class loader stored in the adapter class with one that blocks loading the adapter
        val networkClassLoader = networkClassObject.javaClass.getDeclaredField("classLoader")
        networkClassLoader.isAccessible = true
        if (networkClassLoader.get(networkClassObject)?.javaClass == InterceptingClassLoader::class.java) {
            // Already intercepted
            return
        }
        // The interceptor delegates every name it does not block to this system class loader.
        val parentClassLoader = ClassLoader.getSystemClassLoader()
        networkClassLoader.set(networkClassObject, InterceptingClassLoader(parentClassLoader, adapterName))
        XMediatorLogger.debug(categoryTag, LogMessageSupplier(adapterName, 19))
    }
}
