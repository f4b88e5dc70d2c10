/*
 * Packs many unrelated callbacks into one Function1 that picks its behaviour by an integer case
 * index and reads its arguments from three untyped captured values. Callers build an instance with
 * the captures a case expects, and the invoke argument supplies the per-call value: a list of scan
 * results, a Throwable, a database, an init result, a SafeContinuation, an HttpURLConnection, Unit
 * or a native ad. Each case casts its captures to fixed types, so a capture of the wrong type
 * fails with ClassCastException when invoke runs, not when the instance is built. Most ad-network
 * cases start an SDK initialization, hand the continuation to a listener and return Unit at once.
 * Case 15 turns a finished HttpURLConnection into a ResponseData, and the remaining cases pass
 * everything to static helpers and return their result.
 */
package app.actions2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import datastore.SimpleActor
import room.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.actions.CommonUtils
import app.adapter2.MultiRoleAdapter
import app.billing.ActionFunction
import app.dispatch2.ConsentSuccessListener
import app.listeners.ColorAndScanHandler
import app.main.handlers.AppState
import app.media.IntTriple
import app.ui.DeferredAction
import app.ui2.DispatchListener
import app.ui2.Function1Dispatcher
import app.ui2.PrefsStore
import app.camera.ImageRotation as ScanData
import body.RequestBody
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.o
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.FyberInitParams
import com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.A0_2
import com.drabenex.xmediator.mediation.google_ads.internal.h0_2
import com.drabenex.xmediator.mediation.inmobi.InMobiInitParams
import com.drabenex.xmediator.mediation.inmobi.XMediatorInmobiMediationNetwork
import com.drabenex.xmediator.mediation.inmobi.`XMediatorInmobiMediationNetwork$initializeInMobi$2$1`
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitParams
import com.drabenex.xmediator.mediation.levelplay.`LevelPlayInitializer$initializeSdk$2`
import com.drabenex.xmediator.mediation.levelplay.LoggerCategoryKt
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.ogury.OguryInitParams
import com.drabenex.xmediator.mediation.ogury.XMediatorOguryMediationNetwork
import com.drabenex.xmediator.mediation.ogury.`XMediatorOguryMediationNetwork$initialize$2$1$1`
import com.drabenex.xmediator.mediation.pangle.`XMediatorPangleC2SNetwork$initializePangle$2$1`
import com.drabenex.xmediator.mediation.pangle.`XMediatorPangleMediationNetwork$initializePangle$2$1`
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.drabenex.xmediator.mediation.unity.utils.`InitAction$initializationListener$1`
import com.drabenex.xmediator.mediation.vungle.`XMediatorVungleMediationNetwork$initVungle$1`
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.facebook.appevents.e_2
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.hm.admanagerx.ParentAdsManagerX
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Aa_2
import com.inmobi.media.Jc_2
import com.inmobi.media.de_2
import com.inmobi.sdk.InMobiSdk
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.ogury.sdk.Ogury
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.VungleAds
import date.Timestamp
import http.HeadersMap
import http.ProtocolVersion
import http.StatusCode
import java.io.BufferedInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.util.Locale
import java.util.LinkedHashSet
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import request.RequestData
import request.RequestKeys
import request.ResponseData
import source.InputStreamSource
import task.PendingTask

/**
 * Runs one of several captured callbacks; [caseIndex] selects which one and
 * the three captures hold its arguments.
 */
class CallbackDispatcher(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val caseIndex: Int,
    val thirdCapture: Any?
) : Function1<Any, Any> {

    /**
     * Builds the HTTP response case. The coroutine context, the request and the timestamp become
     * the first, second and third captures, and the case index is set to 15.
     */
    constructor(
        callContext: CoroutineContext,
        request: RequestData,
        body: RequestBody,
        requestTime: Timestamp
    ) : this(callContext, request, 15, requestTime)

    /**
     * Generic casts such as List<ScanData> and Function1<Any?, Any?> are unchecked because of type
     * erasure. At runtime only the raw type is verified, so a wrong element type fails later,
     * where the element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        // The index is fixed at construction. Any value outside 0 to 17, negatives included, falls
        // to the else branch, which expects the Jc_2 captures.
        when (caseIndex) {
            // The captures are the handler, the frame bytes and the frame metadata, and p1 is the
            // result list. On every path, including the early exit and a caught exception,
            // processFrame is called before returning.
            0 -> {
                val controller = firstCapture as ColorAndScanHandler
                val frameBuffer = secondCapture as ByteBuffer
                val frameMetadata = thirdCapture as IntTriple
                val results = p1 as List<ScanData>

                // The target slot of this holder keeps the bitmap for this call. It is filled
                // lazily inside the synchronized block below.
                val inputInfo = MultiRoleAdapter(19, false)
                // Nothing is dispatched when the list is empty, when e_2.a is false, or when
                // AppState.adLoadingFlag is set. The handler still gets processFrame in each of
                // these cases.
                if (results.isEmpty() || !e_2.a || AppState.adLoadingFlag.get()) {
                    controller.processFrame()
                    return Unit
                }
                try {
                    // Only the first result is examined. Any further results in the list are
                    // ignored.
                    val barcode = results.firstOrNull()
                    // If target already holds a Bitmap it is reused. Otherwise e_2.d is called
                    // with the metadata's first value, the buffer, then its second and third
                    // values, and the result is stored in target. A non-Bitmap target fails the
                    // cast and ends in the catch below.
                    val bitmap =
                        synchronized(inputInfo) {
                            inputInfo.target as Bitmap?
                                ?: e_2.d(
                                    frameMetadata.first,
                                    frameBuffer,
                                    frameMetadata.second,
                                    frameMetadata.third
                                ).also {
                                    inputInfo.target = it
                                }
                        }

                    // One timestamp is taken after the bitmap exists and is passed with whichever
                    // dispatch happens.
                    val currentTimeMillis = System.currentTimeMillis()

                    if (barcode != null) {
                        val text = barcode.rawValue
                        // A barcode is dispatched only when both its text and its bounding box are
                        // present.
                        if (text != null && barcode.boundingBox != null) {
                            // qr_only_scanning is checked first, so when both preferences are true
                            // the barcode_only branch is never reached. Both preferences are read
                            // through PrefsStore, using shouldUpdateGradientR cast to Context.
                            if (
                                PrefsStore
                                    .getInstance(controller.shouldUpdateGradientR as Context)
                                    .getBoolean("qr_only_scanning")
                            ) {
                                // In this mode the result is dispatched only when its flag is 256,
                                // 2048, 4096 or 16. For example, flag 2048 is dispatched and flag
                                // 32 is dropped.
                                if (barcode.flag == 256 ||
                                    barcode.flag == 2048 ||
                                    barcode.flag == 4096 ||
                                    barcode.flag == 16
                                ) {
                                    controller.dispatchScanResult(
                                        barcode,
                                        bitmap,
                                        currentTimeMillis
                                    )
                                }
                            } else if (
                                PrefsStore
                                    .getInstance(controller.shouldUpdateGradientR as Context)
                                    .getBoolean("barcode_only_scanning")
                            ) {
                                // This is the complement of the set above: the result is
                                // dispatched only when the flag is none of the four values. For
                                // example, flag 32 is dispatched and flag 16 is dropped.
                                if (barcode.flag != 256 &&
                                    barcode.flag != 2048 &&
                                    barcode.flag != 4096 &&
                                    barcode.flag != 16
                                ) {
                                    controller.dispatchScanResult(
                                        barcode,
                                        bitmap,
                                        currentTimeMillis
                                    )
                                }
                            } else if (
                                barcode.flag == 256 ||
                                    barcode.flag == 2048 ||
                                    barcode.flag == 4096 ||
                                    barcode.flag == 16
                            ) {
                                // Reached when neither preference is set. The same four-value
                                // check as the qr_only branch applies, so the default mode filters
                                // exactly like qr_only_scanning.
                                controller.dispatchScanResult(barcode, bitmap, currentTimeMillis)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any Exception from the bitmap step or the dispatch is logged under
                    // ScannerTag and swallowed. A null message is logged as the text "null".
                    CommonUtils.logDebug("onSuccess: ", e.message.toString(), "ScannerTag")
                }
                // Placed after the try/catch, so it runs whether a dispatch happened, nothing
                // matched, or an exception was caught.
                controller.processFrame()
                return Unit
            }

            // Passes the first two captures, the function from the third capture and the Throwable
            // to SimpleActor.a, in that order, and returns its result unchanged.
            1 -> {
                val e = thirdCapture as Function2<Any?, Any?, Any?>;
                val e2 = p1 as Throwable
                return SimpleActor.a(
                    firstCapture as Function1<Any?, Any?>,
                    secondCapture as SimpleActor<Any?>,
                    e,
                    e2
                )
            }

            // Passes the two string captures, the argument array and the database given as p1 to
            // AutoClosingSupportSQLiteDatabase.k, and returns its result.
            2 -> {
                val t = thirdCapture as Array<Any?>;
                val p = p1 as SupportSQLiteDatabase
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(
                    firstCapture as String,
                    secondCapture as String,
                    t,
                    p,
                )
            }

            // p1 must be InitResult.Success; any other subtype fails the cast.
            3 -> {
                val init = p1 as InitResult.Success<*>
                // invoke must return a non-null Any, so a null result from a_2.a is replaced by
                // Unit.
                return com.drabenex.xmediator.core.domain.initialization.a_2.a(
                    firstCapture as Function1Dispatcher,
                    secondCapture as com.drabenex.xmediator.core.domain.initialization.a_2,
                    thirdCapture as Function1<Any?, Any?>,
                    init
                ) ?: Unit
            }
            // p1 is the continuation. initialize returns immediately, and this branch never
            // resumes the continuation itself; it passes it to DispatchListener together with 26
            // and the third capture.
            4 -> {
                val continuation = p1 as SafeContinuation<Any?>
                (firstCapture as AppLovinSdk).initialize(
                    secondCapture as AppLovinSdkInitializationConfiguration,
                    DispatchListener(
                        26,
                        thirdCapture as com.drabenex.xmediator.mediation.applovin.a_2,
                        continuation
                    )
                )
                return Unit
            }

            // The app id comes from initParams.a. The same params object also goes to
            // ConsentSuccessListener, along with the network, 16 and the continuation.
            5 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = secondCapture as FyberInitParams
                val appId = initParams.a
                InneractiveAdManager.initialize(
                    firstCapture as Context,
                    appId,
                    ConsentSuccessListener(
                        thirdCapture as XMediatorFyberMediationNetwork,
                        initParams,
                        16,
                        continuation
                    )
                )
                return Unit
            }

            // p1 is an Either. For Success, the value is logged at debug level and forwarded
            // wrapped in success. For Error, a warning is logged and the error payload is
            // forwarded wrapped in error. Any other value throws NoWhenBranchMatchedException.
            6 -> {
                val param = p1
                val success = param is Either.Success<*, *>
                val block = firstCapture as ActionFunction
                val adFormatType =
                    secondCapture as com.drabenex.xmediator.mediation.google_ads.internal.f
                if (success) {
                    // The value is treated as a String adapter class name both for the debug
                    // message and for the success result.
                    val adapterClass = (param as Either.Success<*, String>).value
                    XMediatorLogger.debug(
                        h0_2.a,
                        A0_2(adFormatType, adapterClass, 1)
                    )
                    block.invoke(com.drabenex.xmediator.core.domain.core.success(adapterClass))
                } else {
                    // Reached only when p1 is not a Success, so only an Error passes this cast.
                    val error =
                        param as? Either.Error<*, *>
                            ?: throw kotlin.NoWhenBranchMatchedException()
                    // The logger receives a lambda that calls the DeferredAction and turns its
                    // result into text, so that text is built only when the lambda is invoked.
                    XMediatorLogger.warning(
                        h0_2.a,
                        // DeferredAction gives the message as Any; the logger takes its text.
                        DeferredAction(adFormatType, thirdCapture as String, 26, param).let { { it().toString() } }
                    )
                    // The block gets a failure carrying the original error payload, not the logged
                    // text.
                    block.invoke(com.drabenex.xmediator.core.domain.core.error(error.error))
                }
                return Unit
            }

            // network.b is passed as the third argument of InMobiSdk.init. The listener receives
            // the continuation, the network and the params, and this branch returns without
            // waiting.
            7 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = secondCapture as InMobiInitParams
                val sdkKey = initParams.a
                val network = thirdCapture as XMediatorInmobiMediationNetwork
                InMobiSdk.init(
                    firstCapture as Context,
                    sdkKey,
                    network.b,
                    `XMediatorInmobiMediationNetwork$initializeInMobi$2$1`(
                        continuation,
                        network,
                        initParams
                    )
                )
                return Unit
            }

            // Adapter disabling runs before initialization, and only when the k flag is true and
            // the l list is non-null.
            8 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val lpInitParams = firstCapture as LevelPlayInitParams
                if (lpInitParams.k) {
                    val adaptersDisabled = lpInitParams.l
                    if (adaptersDisabled != null) {
                        XMediatorLogger.debug(
                            LoggerCategoryKt.a(Category.Companion),
                            com.drabenex.xmediator.mediation.levelplay.b_2(lpInitParams, 1)
                        )
                        // Map the disabled adapter names to their classes, skipping unknown names
                        val adapterClasses = LinkedHashSet<String>()
                        // Each name is looked up in the AdapterDisabler.b map, and unknown names
                        // are dropped. The LinkedHashSet collapses duplicates and keeps first-seen
                        // order. For example, names [x, y, x] where only x maps to X give {X}.
                        for (adapter in adaptersDisabled) {
                            val adapterClass = (AdapterDisabler.b as Map<*, *>)[adapter] as String?
                            if (adapterClass != null) {
                                adapterClasses.add(adapterClass)
                            }
                        }
                        val disabledClasses = adapterClasses.toSet()
                        // The set, even an empty one, replaces any earlier value of
                        // AdapterDisabler.c before any class is passed to AdapterDisabler.a.
                        AdapterDisabler.c = disabledClasses
                        for (adapterClass in disabledClasses) {
                            // A failure for one class is logged and skipped, so the remaining
                            // classes are still processed.
                            try {
                                AdapterDisabler.a(adapterClass)
                            } catch (e: Exception) {
                                XMediatorLogger.error(LoggerCategoryKt.a, o(adapterClass, e, 5))
                            }
                        }
                    }
                }
                // The Activity from the weak reference is preferred. If it has been cleared, the
                // third capture is used as the Context.
                val context: Context =
                    (secondCapture as WeakReference<Activity>).get() ?: thirdCapture as Context
                val appKey = lpInitParams.b
                val builder = LevelPlayInitRequest.Builder(appKey)
                val userId = lpInitParams.c
                // A non-null user id is set both globally through setDynamicUserId and on the init
                // request. A null id sets neither.
                if (userId != null) {
                    LevelPlay.setDynamicUserId(userId)
                    builder.withUserId(userId)
                }
                // The listener receives the continuation and the app key, and this branch returns
                // without waiting.
                LevelPlay.init(
                    context,
                    builder.build(),
                    `LevelPlayInitializer$initializeSdk$2`(continuation, appKey)
                )
                return Unit
            }

            // Unlike most cases, the Context comes from the second capture here. MediationInfo is
            // built from initParams.b and stored in MolocoAdapter.b before initialize is called.
            9 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = firstCapture as MolocoInitParams
                val mediationInfo = MediationInfo(initParams.b)
                // Stored first so that the value is already set when Moloco.initialize runs.
                MolocoAdapter.b = mediationInfo
                Moloco.initialize(
                    com.moloco.sdk.publisher.init.MolocoInitParams(
                        secondCapture as Context,
                        initParams.a,
                        mediationInfo
                    ),
                    com.drabenex.xmediator.mediation.moloco.a_2(
                        thirdCapture as XMediatorMolocoMediationNetwork,
                        initParams,
                        0,
                        continuation
                    )
                )
                return Unit
            }

            // The application context of the captured Context is passed, not the captured Context
            // itself.
            10 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = secondCapture as OguryInitParams
                val assetKey = initParams.a
                Ogury.start(
                    (firstCapture as Context).applicationContext,
                    assetKey,
                    `XMediatorOguryMediationNetwork$initialize$2$1$1`(
                        continuation,
                        thirdCapture as XMediatorOguryMediationNetwork,
                        initParams
                    )
                )
                return Unit
            }

            // Cases 11 and 12 are the same apart from the listener class. Multi-process support is
            // always enabled.
            11 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = thirdCapture as PangleInitParams
                val configBuilder =
                    PAGConfig
                        .Builder()
                        .appId(initParams.a)
                        .debugLog(initParams.b)
                        .supportMultiProcess(true)
                // Called before the consent value is read and before the config is built.
                ConsentPangle.a()
                // doNotSell is a nullable Boolean: true sets consent 0, false sets consent 1, and
                // null leaves setPAConsent uncalled.
                val doNotSell = initParams.c.a
                if (doNotSell != null) {
                    configBuilder.setPAConsent(if (doNotSell) 0 else 1)
                }
                PAGSdk.init(
                    firstCapture as Context,
                    configBuilder.build(),
                    `XMediatorPangleC2SNetwork$initializePangle$2$1`(continuation)
                )
                return Unit
            }

            // Same steps as case 11, except for the listener passed to PAGSdk.init.
            12 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = thirdCapture as PangleInitParams
                val configBuilder =
                    PAGConfig.Builder()
                        .appId(initParams.a)
                        .debugLog(initParams.b)
                        .supportMultiProcess(true)
                ConsentPangle.a()
                val doNotSell = initParams.c.a
                if (doNotSell != null) {
                    configBuilder.setPAConsent(if (doNotSell) 0 else 1)
                }
                PAGSdk.init(
                    firstCapture as Context,
                    configBuilder.build(),
                    `XMediatorPangleMediationNetwork$initializePangle$2$1`(continuation)
                )
                return Unit
            }

            // The Context comes from the first capture. initParams.a and initParams.b are passed
            // to UnityAds.initialize along with the listener.
            13 -> {
                val continuation = p1 as SafeContinuation<Any?>
                val initParams = secondCapture as UnityInitParams
                UnityAds.initialize(
                    firstCapture as Context,
                    initParams.a,
                    initParams.b,
                    `InitAction$initializationListener$1`(continuation)
                )
                // Debug mode is set after the initialize call has returned, not before it.
                UnityAds.setDebugMode(initParams.c)
                return Unit
            }

            // The bare cast smart-casts secondCapture, so secondCapture.a below reads the
            // VungleInitParams field. A wrong type fails right here.
            14 -> {
                val continuation = p1 as SafeContinuation<Any?>
                secondCapture as VungleInitParams
                VungleAds
                    .init(
                        thirdCapture as Context, secondCapture.a,
                        `XMediatorVungleMediationNetwork$initVungle$1`(continuation)
                    )
                return Unit
            }

            15 -> {
                // p1 must be a connection whose request has already been sent.
                val connection = p1 as HttpURLConnection
                // Reading the code or the message can block on the network, and an IOException
                // from it is not caught in this branch.
                val responseCode = connection.responseCode
                val responseMessage: String? = connection.responseMessage
                // The server's message is used when present. Otherwise the code is looked up in
                // StatusCode.byCode, falling back to a new status. For example, code 799 with no
                // message gives StatusCode(799, "Unknown Status Code").
                val status =
                    if (responseMessage != null) {
                        StatusCode(responseCode, responseMessage)
                    } else {
                        StatusCode.byCode[responseCode]
                            ?: StatusCode(responseCode, "Unknown Status Code")
                    }
                val callContext = firstCapture as CoroutineContext
                // Codes equal to noBodyStatus or emptyBodyStatus get io.ktor.utils.io.k.b without
                // any stream being opened.
                val body: io.ktor.utils.io.l_2 =
                    if (
                        listOf(StatusCode.noBodyStatus.value, StatusCode.emptyBodyStatus.value)
                            .contains(responseCode)
                    ) {
                        io.ktor.utils.io.k.b
                    } else {
                        // Falls back to the error stream when the input stream cannot be opened
                        val stream: BufferedInputStream? =
                            try {
                                // A stream that is already a BufferedInputStream is used as is.
                                // Any other stream is wrapped with an 8192-byte buffer.
                                connection.inputStream?.let {
                                    if (it is BufferedInputStream) it else BufferedInputStream(it, 8192)
                                }
                            } catch (e: IOException) {
                                // If the error stream is also null, stream stays null and the body
                                // falls back to k.b.
                                connection.errorStream?.let {
                                    if (it is BufferedInputStream) it else BufferedInputStream(it, 8192)
                                }
                            }
                        if (stream != null) {
                            // The stream is wrapped in an InputStreamSource and passed with the
                            // call context to b_2 to form the body.
                            io.ktor.utils.io.jvm.javaio.b_2(InputStreamSource(stream), callContext)
                        } else {
                            io.ktor.utils.io.k.b
                        }
                    }
                // Keys are lowercased with the root locale. The null key is mapped to "" and
                // then dropped by the blank filter. Keys that differ only in case collapse, and
                // the last one wins.
                val headerValues =
                    connection.headerFields
                        .mapKeys { (key, _) -> key?.lowercase(Locale.ROOT) ?: "" }
                        .filter { (key, _) -> key.isNotBlank() }
                // Built from the filtered map, so each header name appears once, in lowercase.
                val headers = HeadersMap(headerValues)
                if ((secondCapture as RequestData).attributes.getOrNull(RequestKeys.adapterKey) != null) {
                    throw ClassCastException()
                }
                // The protocol version is always ProtocolVersion.defaultVersion, not read from the
                // connection. The third capture supplies the timestamp.
                return ResponseData(
                    status,
                    thirdCapture as Timestamp,
                    headers,
                    ProtocolVersion.defaultVersion,
                    body,
                    callContext
                )
            }

            // Passes the container, the action, the object ref from the third capture and p1
            // (which must be Unit) to ParentAdsManagerX.a, and returns its result.
            16 -> {
                val container = firstCapture as ViewGroup
                val action = secondCapture as Function0<Unit>
                return ParentAdsManagerX.a(
                    container,
                    action,
                    thirdCapture as Ref.ObjectRef<Any?>,
                    p1 as Unit
                )
            }

            // Passes the Aa_2 instance, the string, the PendingTask and the Throwable to Aa_2.a,
            // and returns its result.
            17 -> {
                return Aa_2.a(
                    firstCapture as Aa_2,
                    secondCapture as String,
                    thirdCapture as PendingTask,
                    p1 as Throwable
                )
            }

            else -> {
                // Every index not handled above ends here, so the captures must be Jc_2, de_2 and
                // AdMetaInfo, and p1 must be an InMobiNative.
                return Jc_2.a(
                    firstCapture as Jc_2,
                    secondCapture as de_2,
                    thirdCapture as AdMetaInfo,
                    p1 as InMobiNative
                )
            }
        }
    }
}
