/*
 * Dispatches on the integer action to one of 29 unrelated callback bodies, each reading the invoke
 * argument and the two captured arguments through unchecked casts. The bodies cover a Play Billing
 * launch, a single-row SQLite lookup, settings and scanner UI steps, GPS-enable dialogs, QR
 * styling, and ad-network initialisation and loading that end by resuming a SafeContinuation.
 * Several branches build further ActionFunction instances with other action codes and run them at
 * once. Case 4 invokes firstArg as another ActionFunction, and case 10 chains two function
 * objects. The only state touched lives in the passed objects, such as
 * LocationManager2.dialogShowing, the styling builders and the static field h.a.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.LoggingLevel
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M_2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.D_2
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.t_2
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.H_2
import com.drabenex.xmediator.mediation.applovin.internal.Q
import com.drabenex.xmediator.mediation.applovin.internal.p_2
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.facebook.FacebookInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.I_2
import com.drabenex.xmediator.mediation.google_ads.internal.d0_2
import com.drabenex.xmediator.mediation.google_ads.internal.m0_2
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.`StackBannerBidderAdapter$loadAd$1`
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.`StackInterstitialBidderAdapter$loadAd$1`
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.common.api.ResolvableApiException
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import app.actions.ActionClickListener
import app.database.DatabaseTask
import app.listeners.SettingsFragment
import app.scanner.ClickListener
import app.scanner.RatingCallback
import app.ui.DeferredAction
import app.ui.SwitchLambda
import app.ui2.ConfirmClickListener
import app.ui2.DismissListener
import app.ui2.LocationManager2
import app.qrstyle.BackgroundScope
import app.qrstyle.ColorConfigScope
import app.qrstyle.LogoConfigScope
import app.qrstyle.QrVectorOptions
import app.qrstyle.model.BackgroundSpec
import app.scheduling.ScheduledHandlerHolder
import kotlin.math.max

// Runs one of several callbacks, chosen by [action], with the two captured arguments.
class ActionFunction(
    val action: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Function1<Any?, Any?> {
    /**
     * The meaning of result, firstArg and secondArg depends entirely on action, and each branch
     * casts them without checks. A caller whose argument types do not match its action code gets a
     * cast exception rather than a fallback.
     */
    override fun invoke(result: Any?): Any? {
        when (action) {
            0 -> {
                // A null SkuDetails launches nothing, but the branch still returns Unit like every
                // side-effect branch.
                val skuDetails = result as SkuDetails?
                if (skuDetails != null) {
                    // The flow parameters carry only the SkuDetails, and they are launched through
                    // launchBillingFlow on firstArg's i with secondArg as the host Activity.
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    (firstArg as com.limerse.iap.b_2).i.launchBillingFlow((secondArg as Activity), flowParams)
                }
                return Unit
            }
            1 -> {
                // Here result is an open SQLiteConnection, and the branch returns a CardDataEntity
                // or null rather than Unit.
                val _connection = result as SQLiteConnection
                // Both paths are matched with LIKE, so any % or _ in the bound strings act as
                // wildcards. LIMIT 1 keeps only the first matching row.
                val _sql = "SELECT * from card_data where fPathImg LIKE ? AND bPathImg LIKE ? LIMIT 1"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _argIndex = 1
                    // A null path is bound as SQL NULL, and LIKE NULL is never true, so a null
                    // argument makes the query return no row and the branch return null.
                    val _fPathArg = firstArg as String?
                    if (_fPathArg == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _fPathArg)
                    val _argIndex_1 = 2
                    val _bPathArg = secondArg as String?
                    if (_bPathArg == null) _stmt.bindNull(_argIndex_1) else _stmt.bindText(_argIndex_1, _bPathArg)
                    // Column indexes are looked up by name once before stepping. A missing column
                    // throws here, and the finally block still closes the statement.
                    val _columnIndexOfCardId = getColumnIndexOrThrow(_stmt, "cardId")
                    val _columnIndexOfCardName = getColumnIndexOrThrow(_stmt, "cardName")
                    val _columnIndexOfTime = getColumnIndexOrThrow(_stmt, "time")
                    val _columnIndexOfSqlDate = getColumnIndexOrThrow(_stmt, "sqlDate")
                    val _columnIndexOfCardNumber = getColumnIndexOrThrow(_stmt, "cardNumber")
                    val _columnIndexOfFPathImg = getColumnIndexOrThrow(_stmt, "fPathImg")
                    val _columnIndexOfBPathImg = getColumnIndexOrThrow(_stmt, "bPathImg")
                    val _columnIndexOfCardType = getColumnIndexOrThrow(_stmt, "cardType")
                    val _columnIndexOfIsFav = getColumnIndexOrThrow(_stmt, "isFav")
                    val _columnIndexOfCardOrientation = getColumnIndexOrThrow(_stmt, "cardOrientation")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(_stmt, "lat")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(_stmt, "lng")
                    val _result: CardDataEntity?
                    if (_stmt.step()) {
                        val _tmpCardName: String? = if (_stmt.isNull(_columnIndexOfCardName)) null else _stmt.getText(_columnIndexOfCardName)
                        val _tmpTime: String? = if (_stmt.isNull(_columnIndexOfTime)) null else _stmt.getText(_columnIndexOfTime)
                        val _tmpSqlDate: String? = if (_stmt.isNull(_columnIndexOfSqlDate)) null else _stmt.getText(_columnIndexOfSqlDate)
                        // Unlike the nullable columns around it, cardNumber is read without a null
                        // check, so it is always an Int.
                        val _tmpCardNumber: Int = _stmt.getLong(_columnIndexOfCardNumber).toInt()
                        val _tmpFPathImg: String? = if (_stmt.isNull(_columnIndexOfFPathImg)) null else _stmt.getText(_columnIndexOfFPathImg)
                        val _tmpBPathImg: String? = if (_stmt.isNull(_columnIndexOfBPathImg)) null else _stmt.getText(_columnIndexOfBPathImg)
                        val _tmpCardType: String? = if (_stmt.isNull(_columnIndexOfCardType)) null else _stmt.getText(_columnIndexOfCardType)
                        val _tmpIsFav: Int? = if (_stmt.isNull(_columnIndexOfIsFav)) null else _stmt.getLong(_columnIndexOfIsFav).toInt()
                        val _tmpCardOrientation: Int? = if (_stmt.isNull(_columnIndexOfCardOrientation)) null else _stmt.getLong(_columnIndexOfCardOrientation).toInt()
                        val _tmpLatitude: Double? = if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double? = if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude)
                        _result = CardDataEntity(_tmpCardName, _tmpTime, _tmpSqlDate, _tmpCardNumber, _tmpIsFav, _tmpFPathImg, _tmpBPathImg, _tmpCardType, _tmpCardOrientation, _tmpLatitude, _tmpLongitude)
                        // cardId is not a constructor parameter, so it is assigned onto the built
                        // entity afterwards.
                        _result.cardId = (_stmt.getLong(_columnIndexOfCardId)).toInt()
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally releases the prepared statement on the normal return, on
                    // the empty case and on any exception.
                    _stmt.close()
                }
            }
            2 -> {
                // Here result is the crop setting, firstArg is the SettingsFragment and secondArg
                // is the MainActivity used by the row's click listener.
                val isCropEnabled = result as Boolean
                val settingsFragment = firstArg as SettingsFragment
                if (!settingsFragment.isAdded) return Unit // Fragment might have been detached
                // When disabled, row10 is only hidden and its click listener is left as it was.
                if (!isCropEnabled) {
                    settingsFragment.binding?.let { binding -> AppUtils.setViewGone(binding.row10) }
                } else {
                    // When enabled, row10 is shown and given an ActionClickListener with code 15.
                    // Both calls are skipped if binding is null.
                    settingsFragment.binding?.let { binding -> AppUtils.showView(binding.row10) }

                    // Set click listener when enabled
                    settingsFragment.binding?.row10?.setOnClickListener(ActionClickListener(15, (secondArg as MainActivity), settingsFragment))
                }
                return Unit
            }
            3 -> {
                // The URI list, the fragment and a Bitmap are passed on unchanged, and the
                // helper's return value becomes this invoke's result.
                val uris = result as List<*>
                val fragment = firstArg as MainQrScannerFragment
                val context = secondArg as Bitmap
                return MainQrScannerFragment.onManualImageSelected(fragment, context, uris)
            }
            4 -> {
                val barcodes = result as List<*>
                // A non-empty barcode list is handed on to the ActionFunction in firstArg. An
                // empty list runs the RatingCallback in secondArg instead.
                if (barcodes.isNotEmpty()) {
                    (firstArg as ActionFunction).invoke(barcodes)
                } else {
                    (secondArg as RatingCallback).invoke()
                }
                return Unit
            }
            5 -> {
                // This fragment-hosted variant differs from case 6 by checking isAdded first and
                // by using DeferredAction code 4 with listener codes 2 and 1.
                val exception = result as ResolvableApiException
                val activity = firstArg as Fragment
                if (activity.isAdded) {
                    val tag = secondArg as LocationManager2
                    val action = DeferredAction(exception, activity, 4, tag)
                    // dialogShowing acts as a guard on the LocationManager2, so a second
                    // resolvable exception while a dialog is up shows nothing more.
                    if (activity.isAdded && !tag.dialogShowing) {
                        tag.dialogShowing = true
                        try {
                            // setCancelable(false) stops the back key from dismissing the dialog,
                            // so it closes only through its two buttons or a programmatic dismiss.
                            val dialog = AlertDialog.Builder(activity.requireContext()).setTitle("Enable GPS").setMessage("GPS is required for better experience. Would you like to enable GPS now?").setPositiveButton("Enable GPS", ClickListener(2, tag, action)).setNegativeButton("Cancel", ConfirmClickListener(tag, 1)).setCancelable(false).create()
                            dialog.setOnDismissListener(DismissListener(tag, 1))
                            dialog.show()
                        } catch (e2: Exception) {
                            // If building or showing the dialog throws, the guard is cleared so a
                            // later attempt can show it again.
                            tag.dialogShowing = false
                            Log.e("LocationManager", "Error showing GPS enable dialog: ${e2.message}")
                            // On failure the deferred action runs directly, so the resolution step
                            // is not lost when no dialog could be shown.
                            action.invoke()
                        }
                    }
                }
                return Unit
            }
            6 -> {
                // This is the activity-hosted variant: firstArg is the LocationManager2 and
                // secondArg the FragmentActivity, with no isAdded check, DeferredAction code 5 and
                // listener codes 1 and 0.
                val exception = result as ResolvableApiException
                val activity = secondArg as FragmentActivity
                val tag = firstArg as LocationManager2
                val action = DeferredAction(exception, activity, 5, tag)
                if (!tag.dialogShowing) {
                    tag.dialogShowing = true
                    try {
                        // This is the same GPS prompt as case 5, built on the activity directly
                        // instead of on requireContext().
                        val dialog = AlertDialog.Builder(activity).setTitle("Enable GPS").setMessage("GPS is required for better experience. Would you like to enable GPS now?").setPositiveButton("Enable GPS", ClickListener(1, tag, action)).setNegativeButton("Cancel", ConfirmClickListener(tag, 0)).setCancelable(false).create()
                        dialog.setOnDismissListener(DismissListener(tag, 0))
                        dialog.show()
                    } catch (e2: Exception) {
                        // Clearing the guard on failure lets the next exception try the dialog
                        // again, and the deferred action then runs at once.
                        tag.dialogShowing = false
                        Log.e("LocationManager", "Error showing GPS enable dialog: ${e2.message}")
                        action.invoke()
                    }
                }
                return Unit
            }
            7 -> {
                // Applies a QrStylingDataModel to QrVectorOptions in order: logo, background,
                // colors, then the pattern and edge shapes.
                val builder = result as QrVectorOptions
                val context = firstArg as QrStylingDataModel
                val model = secondArg as Context
                // When a logo resource id is set, it is used. Only a null logo falls through to
                // the cached bitmap path below.
                if (context.logo != null) {
                    val logoRes = context.logo
                    if (logoRes != null) {
                        val logoResId = logoRes.toInt()
                        // Resource ids equal to R.drawable.pin_drawable_03e4 are skipped for logo,
                        // background, pattern and edges alike.
                        if (logoResId != R.drawable.pin_drawable_03e4) {
                            val drawable = ContextCompat.getDrawable(model, logoResId)
                            SwitchLambda(drawable, 6)(LogoConfigScope(builder.builder))
                        }
                    }
                } else {
                    // No logo resource chosen: use the cached logo bitmap if there is one
                    val facebookLogo = com.facebook.appevents.c_2.b
                    // If neither a logo id nor a cached bitmap exists, the logo is left as the
                    // builder already had it.
                    if (facebookLogo != null) {
                        // Scale down the original logo to max 1024x1024 while maintaining aspect ratio
                        var logoToUse = facebookLogo
                        val maxSize = 1024
                        val originalWidth = facebookLogo.width
                        val originalHeight = facebookLogo.height
                        // The longer side decides the scale, so both sides end up at most 1024
                        // while keeping the ratio.
                        val maxOriginalDimension = max(originalWidth, originalHeight)

                        if (maxOriginalDimension > maxSize) {
                            // Calculate scale to fit within maxSize x maxSize while maintaining aspect ratio
                            val scale = maxSize.toFloat() / maxOriginalDimension
                            // Example: 2048x1536 gives a scale of 0.5 and 1024x768, and 5000x2
                            // gives a scale of 0.2048, whose height of 0.41 truncates to 0 and is
                            // raised to 1.
                            val scaledWidth = (originalWidth * scale).toInt().coerceAtLeast(1)
                            val scaledHeight = (originalHeight * scale).toInt().coerceAtLeast(1)
                            // Bitmaps whose longer side is 1024 or less are used as is, without a
                            // copy.
                            logoToUse = Bitmap.createScaledBitmap(
                                facebookLogo,
                                scaledWidth,
                                scaledHeight,
                                true
                            )
                        }

                        // Case 8 wraps the bitmap in a drawable on the builder's logo settings.
                        ActionFunction(8, model, logoToUse)(LogoConfigScope(builder.builder))
                    }
                }
                // The background is handled independently of the logo, and a null background
                // leaves the builder's background untouched.
                val bgRes = context.background
                if (bgRes != null) {
                    val bgResId = bgRes.toInt()
                    if (bgResId != R.drawable.pin_drawable_03e4) {
                        val drawable = ContextCompat.getDrawable(model, bgResId)
                        // Case 9 swaps in the drawable and also sets the builder's opacity to
                        // 0.2f.
                        ActionFunction(9, drawable, builder)(BackgroundScope(builder.builder))
                    }
                }
                // Colors are applied unconditionally through SwitchLambda code 7 with the whole
                // model.
                SwitchLambda(context, 7)(ColorConfigScope(builder.builder))
                val patternRes = context.pattern
                // Pattern and edges both go through applyShapes, differing only in the
                // DatabaseTask code, 5 or 6.
                if (patternRes != null) {
                    val patternResId = patternRes.toInt()
                    if (patternResId != R.drawable.pin_drawable_03e4) {
                        QrVectorOptions.applyShapes(builder, DatabaseTask(patternResId, 5))
                    }
                }
                val edgesRes = context.edges
                if (edgesRes != null) {
                    val edgesResId = edgesRes.toInt()
                    if (edgesResId != R.drawable.pin_drawable_03e4) {
                        QrVectorOptions.applyShapes(builder, DatabaseTask(edgesResId, 6))
                    }
                }
                return Unit
            }
            8 -> {
                // Here result is the logo scope, firstArg the Context whose resources back the
                // drawable, and secondArg the bitmap, which may be null.
                val colorResolver = result as LogoConfigScope
                val model = firstArg as Context
                val logoBitmap = secondArg as Bitmap?
                // Create drawable from bitmap
                val drawable = android.graphics.drawable.BitmapDrawable(model.resources, logoBitmap)

                // Set the drawable first
                val currentSettings = colorResolver.builder.logo
                // Each copy keeps every other logo setting and changes one field, so after the two
                // steps only drawable and alpha differ from before.
                colorResolver.builder.logo = currentSettings.copy(drawable = drawable)
                // Then set 0.25f on the updated logo
                val currentSettings2 = colorResolver.builder.logo
                // Alpha is set after the drawable, so the second copy starts from settings that
                // already hold the new drawable.
                colorResolver.builder.logo = currentSettings2.copy(alpha = 0.25f)
                return Unit
            }
            9 -> {
                val scopeColor = result as BackgroundScope
                val model = firstArg as Drawable?
                val builder = secondArg as QrVectorOptions
                // A new BackgroundSpec replaces the drawable while carrying over the existing
                // scale and color.
                val bgRect = BackgroundSpec(model, scopeColor.builder.background.scale, scopeColor.builder.background.color)
                scopeColor.builder.background = bgRect
                // Opacity is set on the QrVectorOptions in secondArg, which case 7 passes as the
                // same builder the scope wraps.
                builder.builder.opacity = 0.2f
                return Unit
            }
            // Fans one result out to two functions: firstArg runs first and may be null, then
            // secondArg, which must be non-null.
            10 -> {
                (firstArg as Function1<Any?, Any?>?)?.invoke(result)
                (secondArg as Function1<Any?, Any?>).invoke(result)
                return Unit
            }
            11 -> {
                // The Throwable in result is not examined; the branch only removes callback
                // secondArg from the holder's handler.
                val scheduledHandlerHolder = result as Throwable?
                val action = firstArg as ScheduledHandlerHolder
                val it = secondArg as androidx.camera.video.internal.audio.e_2
                // removeCallbacks drops only pending posts of this exact runnable, so other
                // scheduled work on the handler stays queued.
                action.handler.removeCallbacks(it)
                return Unit
            }
            12 -> {
                // Cases 12 to 18 forward to static a functions of firstArg's type. Their argument
                // order differs: some pass (task, continuation), others (continuation, result).
                val task = secondArg as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2
                val context = result as SafeContinuation<Any?>
                return M_2.a(firstArg as M_2, task, context)
            }
            // The continuation comes from secondArg and the waterfall result from invoke's
            // argument, the reverse of case 12.
            13 -> {
                val context = secondArg as SafeContinuation<Any?>
                val waterfallResult = result as t_2
                return M_2.a(firstArg as M_2, context, waterfallResult)
            }
            // Same shape as case 13, but forwarded to e_2.a.
            14 -> {
                val context = secondArg as SafeContinuation<Any?>
                val waterfallResult = result as t_2
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2.a(firstArg as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2, context, waterfallResult)
            }
            // Same shape as case 12, but forwarded to e_2.a.
            15 -> {
                val task = secondArg as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2
                val context = result as SafeContinuation<Any?>
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2.a(firstArg as com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.e_2, task, context)
            }
            // Same shape as case 12, but forwarded to m_2.b.a.
            16 -> {
                val task = secondArg as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2
                val context = result as SafeContinuation<Any?>
                return m_2.b.a(firstArg as m_2, task, context)
            }
            // Same shape as case 13, but forwarded to m_2.b.a.
            17 -> {
                val context = secondArg as SafeContinuation<Any?>
                val waterfallResult2 = result as t_2
                return m_2.b.a(firstArg as m_2, context, waterfallResult2)
            }
            // The nullable Throwable is passed through unchanged together with secondArg.
            18 -> {
                val adNetworkAction = secondArg as com.drabenex.xmediator.core.domain.waterfall.actions.m_2
                val e = result as Throwable?
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2.a(firstArg as com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2, adNetworkAction, e)
            }
            // Stores the p_2 result in the static h.a before logging, so later readers of h.a see
            // the latest value from either case 19 or 20.
            19 -> {
                val task = firstArg as H_2
                val action = secondArg as String
                val type = result as p_2
                com.drabenex.xmediator.mediation.applovin.internal.h.a = type
                // The last argument, 0 here and 1 in case 20, is the only difference in the logged
                // message apart from the logger taken from firstArg.
                XMediatorLogger.info(task.c, com.drabenex.xmediator.mediation.applovin.internal.a0_2(action, type, 0))
                return Unit
            }
            20 -> {
                val task = firstArg as Q
                val action = secondArg as String
                val type = result as p_2
                com.drabenex.xmediator.mediation.applovin.internal.h.a = type
                // Same as case 19 but with a Q receiver and code 1.
                XMediatorLogger.info(task.c, com.drabenex.xmediator.mediation.applovin.internal.a0_2(action, type, 1))
                return Unit
            }
            21 -> {
                val safeContinuation = result as SafeContinuation<Any?>
                val it = secondArg as ChartboostInitParams
                // appId comes from the init params' a, while b and the delegate wrapping the
                // continuation are passed straight to startWithAppId.
                val appId = it.a
                val delegate = com.drabenex.xmediator.mediation.chartboost.d_2(safeContinuation)
                Chartboost.startWithAppId(firstArg as Context, appId, it.b, delegate)
                // Logging is set after start: c true gives ALL, otherwise INTEGRATION.
                Chartboost.setLoggingLevel(if (it.c) LoggingLevel.ALL else LoggingLevel.INTEGRATION)
                return Unit
            }
            22 -> {
                val safeContinuation = result as SafeContinuation<Any?>
                // Settings are built on the Context in firstArg, configured, and only then
                // initialised.
                val it = AudienceNetworkAds.buildInitSettings(firstArg as Context)
                val it2 = secondArg as FacebookInitParams
                // The placement ids in a are converted to a list before being passed on.
                it.withPlacementIds(it2.a.toList())
                it.withMediationService(it2.b)
                // The init listener wraps the continuation, so completion is reported through it
                // rather than through this return value.
                it.withInitListener(androidx.media3.exoplayer.trackselection.b_2(safeContinuation, 8))
                it.initialize()
                return Unit
            }
            23 -> {
                // Here result is an Either from an ad request build. Success starts the load, and
                // Error resumes the continuation at once with a null first element.
                val action = result as Either<HttpError, AdRequest>
                when (action) {
                    is Either.Success<*, *> -> {
                        val request = action.value as AdRequest
                        val task = firstArg as I_2
                        task.o?.loadAd(request)
                        // k is set to o even when o is null, and the success path does not resume
                        // the continuation here.
                        task.k = task.o
                    }
                    is Either.Error<*, *> -> {
                        val error = action.error
                        val scope = Pair(null, error)
                        (secondArg as SafeContinuation<Any?>).resume(scope)
                    }
                }
                return Unit
            }
            24 -> {
                // On success the interstitial is loaded with the task's f, the bid id from g and a
                // callback built from task and continuation.
                val action = result as Either<HttpError, AdRequest>
                val task = firstArg as com.drabenex.xmediator.mediation.google_ads.internal.P_2
                val context = secondArg as SafeContinuation<Any?>
                when (action) {
                    is Either.Success<*, *> -> {
                        InterstitialAd.load(task.f, task.g.getBidID(), action.value as AdRequest, com.drabenex.xmediator.mediation.google_ads.internal.P.b.a(task, context))
                    }
                    is Either.Error<*, *> -> {
                        val f = action.error
                        // The error path first passes a D_2 with code 2 to b on the task's i, then
                        // resumes with (null, error).
                        task.i.b(D_2(action, 2))
                        val scope2 = Pair(null, f)
                        context.resume(scope2)
                    }
                }
                return Unit
            }
            25 -> {
                // Mirrors case 24 for rewarded ads, using fields b and c and D_2 code 3 on e.
                val action = result as Either<HttpError, AdRequest>
                val task = firstArg as com.drabenex.xmediator.mediation.google_ads.internal.a0_2
                val context = secondArg as SafeContinuation<Any?>
                when (action) {
                    is Either.Success<*, *> -> {
                        RewardedAd.load(task.b, task.c.getBidID(), action.value as AdRequest, com.drabenex.xmediator.mediation.google_ads.internal.a0.b.a(task, context))
                    }
                    is Either.Error<*, *> -> {
                        // Unlike case 24, b is called before the error is read, though both happen
                        // before resume.
                        task.e.b(D_2(action, 3))
                        val error = action.error
                        val scope3 = Pair(null, error)
                        context.resume(scope3)
                    }
                }
                return Unit
            }
            26 -> {
                // Reports through the callback in firstArg instead of a continuation, as either an
                // error result or a success.
                val action = result as Either<HttpError, String>
                val callback = firstArg as Function1<Any?, Any?>
                when (action) {
                    is Either.Error<*, *> -> {
                        // An HTTP failure becomes AdapterLoadError.RequestFailed carrying code
                        // 100101 and the HttpError's message.
                        val httpError = action.error as HttpError
                        callback(error(AdapterLoadError.RequestFailed(100101, httpError.message)))
                    }
                    is Either.Success<*, *> -> {
                        // The ad string is set on the builder held in secondArg's d before build,
                        // so the built object carries it.
                        val builder = (secondArg as com.drabenex.xmediator.mediation.google_ads.internal.b_2).d
                        builder.setAdString(action.value as String)
                        callback(success(builder.build()))
                    }
                }
                return Unit
            }
            27 -> {
                // Starts Mobile Ads with the Context in secondArg, reporting completion through a
                // callback that wraps d0_2 and the continuation.
                val safeContinuation = result as SafeContinuation<Any?>
                val task = m0_2.a
                val it = firstArg as d0_2
                // When a is false, mediation adapter initialisation is disabled, and this call
                // runs before initialize.
                if (!it.a) {
                    MobileAds.disableMediationAdapterInitialization(secondArg as Context)
                }
                MobileAds.initialize(secondArg as Context, com.applovin.mediation.adapters.b_2(1, it, safeContinuation))
                return Unit
            }
            28 -> {
                // Cases 28 and the else branch register a listener that resumes the continuation,
                // then build and send the request.
                val safeContinuation = result as SafeContinuation<Any?>
                val marker = StackBannerBidderAdapter.f
                val obj = secondArg as BannerRequest.Builder
                val adapter = firstArg as StackBannerBidderAdapter
                // The listener is set on the builder before build(), so the built request carries
                // it when request runs.
                obj.setListener(`StackBannerBidderAdapter$loadAd$1`(safeContinuation, adapter))
                obj.build().request(adapter.d)
                return Unit
            }
            else -> {
                // Every action value not matched above, including negatives and values above 28,
                // lands here and is treated as an interstitial request.
                val safeContinuation = result as SafeContinuation<Any?>
                val marker = StackInterstitialBidderAdapter.e
                val obj = secondArg as InterstitialRequest.Builder
                val adapter = firstArg as StackInterstitialBidderAdapter
                // Mirrors case 28 with the interstitial builder, the adapter's e marker and the
                // adapter's c passed to request.
                obj.setListener(`StackInterstitialBidderAdapter$loadAd$1`(safeContinuation, adapter))
                obj.build().request(adapter.c)
                return Unit
            }
        }
    }
}
