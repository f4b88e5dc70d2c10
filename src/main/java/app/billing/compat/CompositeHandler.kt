/*
 * Gathers static helpers for an in-app purchase logging wrapper and a set of interface callbacks,
 * most of which do nothing or return a fixed value. Before the reads and writes of
 * BillingWrapper's maps and instance, BillingConfig.instance and the config's params class, the
 * helpers ask FensaTix, report any throw back to it, and turn refusal or failure into null.
 * createBillingWrapper resolves the billing library's classes and methods by name, builds a client
 * through its builder with a proxy listener, stores the wrapper in BillingWrapper.instance and
 * returns what it reads back. Path helpers route a string through an okio Buffer into PathSupport.
 */
package app.billing.compat

import okio.Buffer
import okio.Path
import uploads.BatchRemovalListener
import window.WindowListener
import components.ComponentListener
import app.fensatix.FensaTix
import removal.RemovalReason
import app.gestures.WindowInitializer
import factories.ComponentFactory
import batch.BatchListener
import batch.BatchMetadata
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import com.explorestack.protobuf.D1_2
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.G_2
import com.facebook.t_2
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import deps.ComponentContainer
import noop.NoOpAdapter
import adapters.ComponentAdapter
import injection.ServiceLocator
import org.json.JSONException
import org.json.JSONObject
import models.CellularInfo
import models.UserInfo
import sticker.StickerCallback
import pathparsing.PathSupport
import billing.BillingConfig
import billing.BillingInvocationHandler
import billing.BillingWrapper
import billing.ReflectionUtils
import store.ContextStore
import com.datadog.android.api.SdkCore
import analytics.AnalyticsHook
import render.RenderListener
import views.ViewListener
import results.ResultHandler
import android.animation.ValueAnimator
import android.app.Fragment
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Log
import android.view.MotionEvent
import java.io.File
import java.lang.reflect.Proxy
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ConcurrentHashMap

// One class serving several callback roles; `kind` selects the behaviour where they differ.
class CompositeHandler(val kind: Int) : 
    AppVisibilityState, 
    AnalyticsHook, 
    WindowInitializer,
    BatchRemovalListener,
    WindowListener,
    ComponentListener,
    ComponentFactory,
    BatchListener,
    D1_2,
    G_2,
    RenderListener,
    ViewListener,
    ResultHandler,
    StickerCallback {

    /**
     * Both arguments are ignored and kind is always 6, so the object takes the identity branches
     * of equals and hashCode, the ComponentAdapter branch of createServiceInstance and the
     * UserInfo branch of toJsonString.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(6)

    companion object {
        @JvmStatic
        fun getHistoryDetailsMap(): ConcurrentHashMap<*, *>? {
            // Returns null without touching BillingWrapper when FensaTix has flagged it. A
            // throw during the read is reported to FensaTix and also yields null. The two
            // getters below follow the same rule.
            val crashing = FensaTix.isReported(BillingWrapper::class.java)
            var map: ConcurrentHashMap<*, *>? = null
            if (!crashing) {
                try {
                    map = BillingWrapper.historyDetailsMap
                } catch (e: Throwable) {
                    FensaTix.report(BillingWrapper::class.java, e)
                }
            }
            return map
        }

        @JvmStatic
        fun getSkuDetailsMap(): ConcurrentHashMap<*, *>? {
            val crashing = FensaTix.isReported(BillingWrapper::class.java)
            var map: ConcurrentHashMap<*, *>? = null
            if (!crashing) {
                try {
                    map = BillingWrapper.skuDetailsMap
                } catch (e: Throwable) {
                    FensaTix.report(BillingWrapper::class.java, e)
                }
            }
            return map
        }

        @JvmStatic
        fun getPurchaseDetailsMap(): ConcurrentHashMap<*, *>? {
            val crashing = FensaTix.isReported(BillingWrapper::class.java)
            var map: ConcurrentHashMap<*, *>? = null
            if (!crashing) {
                try {
                    map = BillingWrapper.purchaseDetailsMap
                } catch (e: Throwable) {
                    FensaTix.report(BillingWrapper::class.java, e)
                }
            }
            return map
        }

        // Multiplies all elements; throws on an empty array.
        @JvmStatic
        fun product(values: IntArray): Int = values.reduce { acc, value -> acc * value }

        // Builds the Google Play billing client through reflection and wraps it.
        @JvmStatic
        fun createBillingWrapper(context: Context): BillingWrapper? {
            // The config read and its fallback run under BillingConfig.lock, so concurrent callers
            // of this method do them one at a time; if the fallback also gives null the method
            // returns null before any reflection.
            val config = synchronized(BillingConfig.lock) {
                val instance: BillingConfig? = if (!FensaTix.isReported(BillingConfig::class.java)) {
                    try {
                        BillingConfig.instance
                    } catch (e: Throwable) {
                        FensaTix.report(BillingConfig::class.java, e)
                        null
                    }
                } else {
                    null
                }
                // A refused or throwing read is treated like a missing instance and falls through
                // to BillingConfigLoader.create().
                instance ?: BillingConfigLoader.create()
            } ?: return null
            // Classes are looked up by fully qualified name, and the check below treats a null
            // result as not found.
            val billingClientClass = ReflectionUtils.getClass("com.android.billingclient.api.BillingClient")
            val purchaseClass = ReflectionUtils.getClass("com.android.billingclient.api.Purchase")
            // The dollar sign is escaped so Kotlin does not read it as a string template; the text
            // is the binary name of the nested PurchasesResult class.
            val purchasesResultClass = ReflectionUtils.getClass("com.android.billingclient.api.Purchase\$PurchasesResult")
            val skuDetailsClass = ReflectionUtils.getClass("com.android.billingclient.api.SkuDetails")
            val purchaseHistoryRecordClass = ReflectionUtils.getClass("com.android.billingclient.api.PurchaseHistoryRecord")
            val skuDetailsResponseListenerClass = ReflectionUtils.getClass("com.android.billingclient.api.SkuDetailsResponseListener")
            val purchaseHistoryResponseListenerClass = ReflectionUtils.getClass("com.android.billingclient.api.PurchaseHistoryResponseListener")
            // One unresolved class is enough to log a warning and return null before any method
            // lookup.
            if (billingClientClass == null || purchasesResultClass == null || purchaseClass == null || skuDetailsClass == null
                || skuDetailsResponseListenerClass == null || purchaseHistoryRecordClass == null || purchaseHistoryResponseListenerClass == null) {
                Log.w(BillingWrapper.getTag(), "Failed to create Google Play billing library wrapper for in-app purchase auto-logging")
                return null
            }
            // Methods are matched by name and exact parameter types, so queryPurchases must take a
            // single String.
            val queryPurchasesMethod = ReflectionUtils.getMethod(billingClientClass, "queryPurchases", String::class.java)
            val getPurchasesListMethod = ReflectionUtils.getMethod(purchasesResultClass, "getPurchasesList")
            val getPurchaseOriginalJsonMethod = ReflectionUtils.getMethod(purchaseClass, "getOriginalJson")
            val getSkuDetailsOriginalJsonMethod = ReflectionUtils.getMethod(skuDetailsClass, "getOriginalJson")
            val getPurchaseHistoryOriginalJsonMethod = ReflectionUtils.getMethod(purchaseHistoryRecordClass, "getOriginalJson")
            // If FensaTix refuses the config or the read throws, this is null and is passed
            // as-is into the querySkuDetailsAsync lookup below.
            val skuDetailsParamsClass: Class<*>? = if (!FensaTix.isReported(config)) {
                try {
                    config.skuDetailsParamsClass
                } catch (e: Throwable) {
                    FensaTix.report(config, e)
                    null
                }
            } else {
                null
            }
            val querySkuDetailsAsyncMethod = ReflectionUtils.getMethod(billingClientClass, "querySkuDetailsAsync", skuDetailsParamsClass, skuDetailsResponseListenerClass)
            val queryPurchaseHistoryAsyncMethod = ReflectionUtils.getMethod(billingClientClass, "queryPurchaseHistoryAsync", String::class.java, purchaseHistoryResponseListenerClass)
            // A single missing method ends the build with the same warning and null.
            if (queryPurchasesMethod == null || getPurchasesListMethod == null || getPurchaseOriginalJsonMethod == null
                || getSkuDetailsOriginalJsonMethod == null || getPurchaseHistoryOriginalJsonMethod == null
                || querySkuDetailsAsyncMethod == null || queryPurchaseHistoryAsyncMethod == null) {
                Log.w(BillingWrapper.getTag(), "Failed to create Google Play billing library wrapper for in-app purchase auto-logging")
                return null
            }
            // Failures in the builder lookups and calls do not return at once; they leave
            // billingClient null and are caught by the one check after the chain.
            val builderClass = ReflectionUtils.getClass("com.android.billingclient.api.BillingClient\$Builder")
            val purchasesUpdatedListenerClass = ReflectionUtils.getClass("com.android.billingclient.api.PurchasesUpdatedListener")
            var billingClient: Any? = null
            if (builderClass != null && purchasesUpdatedListenerClass != null) {
                val newBuilderMethod = ReflectionUtils.getMethod(billingClientClass, "newBuilder", Context::class.java)
                val enablePendingPurchasesMethod = ReflectionUtils.getMethod(builderClass, "enablePendingPurchases")
                val setListenerMethod = ReflectionUtils.getMethod(builderClass, "setListener", purchasesUpdatedListenerClass)
                val buildMethod = ReflectionUtils.getMethod(builderClass, "build")
                if (newBuilderMethod != null && enablePendingPurchasesMethod != null && setListenerMethod != null && buildMethod != null) {
                    // newBuilder is static, so it is invoked with a null receiver and the context
                    // as its only argument.
                    val builder = ReflectionUtils.invokeMethod(billingClientClass, null, newBuilderMethod, context)
                    if (builder != null) {
                        // The purchases-updated listener is a dynamic proxy implementing the
                        // library's interface, created with that interface's own class loader, and
                        // BillingInvocationHandler(0) receives every call made on it.
                        val listener = Proxy.newProxyInstance(purchasesUpdatedListenerClass.classLoader, arrayOf(purchasesUpdatedListenerClass), BillingInvocationHandler(0))
                        // Each step returns the builder fed to the next: setListener, then
                        // enablePendingPurchases, then build; a null at any step leaves
                        // billingClient null.
                        val builderWithListener = ReflectionUtils.invokeMethod(builderClass, builder, setListenerMethod, listener)
                        if (builderWithListener != null) {
                            val pendingBuilder = ReflectionUtils.invokeMethod(builderClass, builderWithListener, enablePendingPurchasesMethod)
                            billingClient = if (pendingBuilder == null) null else ReflectionUtils.invokeMethod(builderClass, pendingBuilder, buildMethod)
                        }
                    }
                }
            }
            if (billingClient == null) {
                Log.w(BillingWrapper.getTag(), "Failed to build a Google Play billing library wrapper for in-app purchase auto-logging")
                return null
            }
            // The wrapper gets the client, the classes and methods used by the SKU-details and
            // purchase-history queries, and the config.
            val wrapper = BillingWrapper(billingClient, billingClientClass, skuDetailsClass, purchaseHistoryRecordClass,
                skuDetailsResponseListenerClass, purchaseHistoryResponseListenerClass, getSkuDetailsOriginalJsonMethod,
                getPurchaseHistoryOriginalJsonMethod, querySkuDetailsAsyncMethod, queryPurchaseHistoryAsyncMethod, config)
            // A refused or failing write is only reported; execution still continues to the
            // read-back below.
            if (!FensaTix.isReported(BillingWrapper::class.java)) {
                try {
                    BillingWrapper.instance = wrapper
                } catch (e: Throwable) {
                    FensaTix.report(BillingWrapper::class.java, e)
                }
            }
            // The instance is read back rather than returning `wrapper`, so a caller gets null if
            // storing or reading it is refused by FensaTix or throws, even though a client was
            // built.
            if (!FensaTix.isReported(BillingWrapper::class.java)) {
                try {
                    return BillingWrapper.instance
                } catch (e: Throwable) {
                    FensaTix.report(BillingWrapper::class.java, e)
                }
            }
            // Reached when FensaTix reports BillingWrapper before the read or the read throws.
            return null
        }

        @JvmStatic
        fun pathOf(path: String, normalize: Boolean): Path {
            // The text is written into an okio Buffer as UTF-8 so PathSupport can parse it from
            // there; normalize is passed through unchanged.
            val buffer = Buffer()
            buffer.writeUtf8(path)
            return PathSupport.toPath(buffer, normalize)
        }

        @JvmStatic
        fun fileToPath(file: File): Path {
            // File.toString() gives the path as the File holds it, not made absolute, and
            // normalization is always off here.
            return pathOf(file.toString(), false)
        }
    }

    // Lazily creates the shared store, double-checked under a lock shared by all instances.
    fun getInstance(context: Context): ContextStore {
        // An existing store is returned without locking; inside the lock the instance is read
        // again so two callers racing past this check create only one ContextStore, and the
        // context of any later call is ignored.
        val current = ContextStore.instance
        if (current != null) return current
        return synchronized(CompositeHandler::class.java) {
            ContextStore.instance ?: ContextStore(context).also { ContextStore.instance = it }
        }
    }

    override fun onComplete() { }

    @Throws(NoSuchAlgorithmException::class)
    override fun getKeyFactory(p0: String, p1: Provider?): Any {
        // A non-null provider restricts the lookup to that provider, otherwise KeyFactory searches
        // the installed providers in preference order; either form throws NoSuchAlgorithmException
        // for an unavailable algorithm.
        return if (p1 != null) KeyFactory.getInstance(p0, p1) else KeyFactory.getInstance(p0)
    }

    override fun onStickerUp(p0: StickerView, p1: MotionEvent) { }

    override fun getCodecInfoAt(p0: Int): MediaCodecInfo {
        // Valid indices run from 0 to getCodecCount() minus 1.
        return MediaCodecList.getCodecInfoAt(p0)
    }

    override fun getNullFile(): File? { return null }

    override fun secureDecodersExplicit(): Boolean { return false }

    /**
     * Logs the exception under the tag Profile and does not rethrow it.
     */
    override fun q(p0: FacebookException) { android.util.Log.e("Profile", "Got unexpected exception: ${p0}") }

    /**
     * linkedSetOf gives a LinkedHashSet, so iteration follows insertion order and duplicates are
     * dropped.
     */
    override fun createSet(): Any { return linkedSetOf<Any>() }

    /**
     * True only for the pair secure-playback and video/avc; the capabilities argument is ignored,
     * and calling equals on the literals makes a null p0 or p1 give false.
     */
    override fun isFeatureSupported(
        p0: String?, p1: String?, p2: MediaCodecInfo.CodecCapabilities?
    ): Boolean { return "secure-playback".equals(p0) && "video/avc".equals(p1) }

    /**
     * For kind 0, an object equals any object of the same runtime class whatever its kind; other
     * kinds fall back to identity from Any.
     */
    override fun equals(p0: Any?): Boolean { return when (kind) { 0 -> this === p0 || javaClass == p0?.javaClass; else -> super.equals(p0) } }

    /**
     * Kind 11 still fetches and casts the ComponentContainer, so a null or wrongly typed entry
     * throws, yet returns a fresh NoOpAdapter; every other kind wraps the container in a
     * ComponentAdapter.
     */
    override fun createServiceInstance(p0: ServiceLocator): Any { return when (kind) { 11 -> { p0.get(ComponentContainer::class.java) as ComponentContainer; NoOpAdapter() }; else -> ComponentAdapter((p0.get(ComponentContainer::class.java) as ComponentContainer)) } }

    /**
     * Kind 0 hashes by class to agree with its class-based equals; other kinds keep identity
     * hashing.
     */
    override fun hashCode(): Int { return when (kind) { 0 -> javaClass.hashCode(); else -> super.hashCode() } }

    /**
     * Returns false for any MIME type and capability set, unlike isFeatureSupported.
     */
    override fun isCodecSupported(p0: String, p1: MediaCodecInfo.CodecCapabilities?): Boolean { return false }

    override fun onFlush() { }

    override fun onValue(value: String) { }

    override fun onStickerDown(p0: StickerView, p1: MotionEvent) { }

    override fun onScale(p0: Float) { }

    override fun getVersion(): String { return "" }

    /**
     * Kind 18 casts p0 to CellularInfo, always writes connectivity from its value and adds each of
     * the six optional fields only when non-null, so absent fields are omitted rather than written
     * as null. Every other kind casts p0 to UserInfo, adds id, name and email by the same rule,
     * then adds each additional property whose key is not in UserInfo.reservedProperties after
     * passing its value through a_2.h. A p0 of the wrong type throws ClassCastException.
     */
    @Throws(JSONException::class)
    override fun toJsonString(p0: Any): String { return when (kind) { 18 -> { val cellularInfo = p0 as CellularInfo; JsonObject().apply { add("connectivity", JsonPrimitive(cellularInfo.connectivity.value)); cellularInfo.carrierName?.let { addProperty("carrier_name", it) }; cellularInfo.carrierId?.let { addProperty("carrier_id", it) }; cellularInfo.upKbps?.let { addProperty("up_kbps", it) }; cellularInfo.downKbps?.let { addProperty("down_kbps", it) }; cellularInfo.strength?.let { addProperty("strength", it) }; cellularInfo.cellularTechnology?.let { addProperty("cellular_technology", it) } }.asJsonObject.toString() }; else -> { val userInfo = p0 as UserInfo; JsonObject().apply { userInfo.id?.let { addProperty("id", it) }; userInfo.name?.let { addProperty("name", it) }; userInfo.email?.let { addProperty("email", it) }; userInfo.additionalProperties.entries.forEach { val (key, value) = it; if (key !in UserInfo.reservedProperties) add(key, com.datadog.android.core.internal.utils.a_2.h(value)) } }.asJsonObject.toString() } } }

    /**
     * getCurrentSticker is read twice, and a null on the second read ends the call; the sticker is
     * removed only while still in the list, after which the listener, if set, is told, the handled
     * sticker is cleared and the view is redrawn.
     */
    override fun removeCurrentSticker(stickerView: StickerView, motionEvent: MotionEvent?) {
        if (stickerView.getCurrentSticker() != null) {
            val currentSticker = stickerView.getCurrentSticker() ?: return
            if (stickerView.stickers.contains(currentSticker)) {
                stickerView.stickers.remove(currentSticker)
                stickerView.onStickerOperationListener?.onStickerDeleted(currentSticker)
                stickerView.handlingSticker = null
                stickerView.invalidate()
            }
        }
    }

    override fun onBatchRemoved(batchFile: File, removalReason: RemovalReason) { }

    /**
     * The cast throws unless p0 is a non-null Fragment; the value is not used otherwise, and
     * accept below does the same.
     */
    override fun onComponentRemoved(p0: Any?) { p0 as Fragment }

    override fun accept(p0: Any?) { p0 as Fragment }

    override fun initialize(
        p0: android.view.Window?, p1: android.content.Context, p2: SdkCore
    ) { }

    /**
     * Returns null whatever the flag, as getFileOrNull below does for any file.
     */
    override fun getFallbackFile(p0: Boolean): File? { return null }

    override fun onBatchWritten(batchFile: File, batchMetadata: BatchMetadata) {}

    override fun getFileOrNull(p0: File): File? { return null }

    /**
     * org.json's optString gives an empty string rather than null for a missing key, so the
     * warning runs only when p0 is null. Otherwise a Profile is built from id, the name fields and
     * Uris parsed from link and profile_picture, and passed with true to t_2.d.z().a; a missing
     * profile_picture hits the null fallback, so its Uri stays null.
     */
    override fun f(p0: JSONObject?) { val id = p0?.optString("id"); if (p0 == null || id == null) { android.util.Log.w("Profile", "No user ID returned on Me request") } else { val link = p0.optString("link"); val profPicUrl = p0.optString("profile_picture", null); t_2.d.z().a(Profile(id, p0.optString("first_name"), p0.optString("middle_name"), p0.optString("last_name"), p0.optString("name"), link?.let { android.net.Uri.parse(it) }, profPicUrl?.let { android.net.Uri.parse(it) }), true) } }

    /**
     * Bounds the indices that getCodecInfoAt accepts.
     */
    override fun getCodecCount(): Int { return MediaCodecList.getCodecCount() }
}
