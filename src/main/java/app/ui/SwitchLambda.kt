/*
 * Dispatches one-argument callbacks through a single Function1, where the integer kind picks the
 * branch and target is the object that branch works on. Branches cover the QR style screen, the
 * settings purchase state, creating a QR from an app, rewarded-ad results, QR logo and gradient
 * builders, Room and Ktor setup hooks, image-row progress bars and a set of ad-mediation helpers.
 * Each branch casts both target and argument, so a kind paired with the wrong target or argument
 * type throws ClassCastException. Some branches end with Unit explicitly, while others return
 * whatever their delegated call yields, such as the Callable result of kind 8.
 */
package app.ui

import app.actions.ResultActionRunner
import app.actions.ResultDefaultAction
import app.attributes.AttributeStore
import app.binding.SettingsScreenBinding
import app.dialogs.CallbackHolder
import app.qr.listeners.BarcodeDefaults
import app.qr.listeners.BaseCreateFragment
import app.plugin.ClientPlugin
import app.plugin.PluginKeys
import app.qrdsl.ColorConfigScope
import app.qrdsl.LogoConfigScope
import app.qrmodel.ColorScheme
import app.qrmodel.GradientColors
import app.listeners.SettingsFragment
import app.ui2.CurrentScanHolderCreator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.AppsCreateQrCodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.holder.AppsListItem
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSBgCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSReplaceCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.gone
import com.drabenex.xmediator.core.domain.adprovider.adrepository.M_2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.m_2
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.internal.D_2
import com.drabenex.xmediator.mediation.applovin.internal.E
import com.drabenex.xmediator.mediation.applovin.internal.F_2
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor.LinearGradient.Orientation
import com.google.android.gms.ads.rewarded.RewardItem
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.json.JSONArray

/**
 * kind is fixed at construction; any value outside 0 to 28 takes the else branch.
 */
class SwitchLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when(this.kind) {
        // Applies a tapped style option to the preview. Only the first non-null field among
        // colorImg, logo, background, pattern and edges is used, in that order, so an item
        // carrying both a logo and a background acts as a logo.
        0 -> {
            val styleItem = arg as QrStylingDataModel
            val activity = this.target as QrStyleActivity
            val colorImg: Int? = styleItem.colorImg
            // A colour image has no pro gate and leaves currentType unchanged; only the other four
            // paths switch the editing type.
            if (colorImg != null) {
                val stylingData = activity.stylingData
                stylingData?.colorImg = styleItem.colorImg
                activity.refreshPreview()
            } else if (styleItem.logo != null) {
                // When the item is pro and c_2.I(activity) returns false, nothing is applied.
                // Instead a pro dialog opens with an ImpressionDelegate numbered 0 for logo, 1 for
                // background, 2 for pattern or 3 for edges, and a ResultDefaultAction numbered 7
                // to 10 in the same order.
                if (styleItem.isPro && !com.bumptech.glide.c_2.I(activity)) {
                    CallbackHolder.showProDialog(activity, ImpressionDelegate(activity, styleItem, 0), ResultDefaultAction(7))
                } else {
                    com.facebook.appevents.c_2.b = null
                    // With a null stylingData the chosen value is dropped, yet currentType still
                    // changes and the preview still refreshes; the same holds on the other paths.
                    val stylingData = activity.stylingData
                    stylingData?.logo = styleItem.logo
                    activity.currentType = CurrentType.LOGO
                    activity.refreshPreview()
                }
            } else if (styleItem.background != null) {
                if (styleItem.isPro && !com.bumptech.glide.c_2.I(activity)) {
                    CallbackHolder.showProDialog(activity, ImpressionDelegate(activity, styleItem, 1), ResultDefaultAction(8))
                } else {
                    val stylingData = activity.stylingData
                    stylingData?.background = styleItem.background
                    activity.currentType = CurrentType.BACKGROUND
                    activity.refreshPreview()
                }
            } else if (styleItem.pattern != null) {
                if (styleItem.isPro && !com.bumptech.glide.c_2.I(activity)) {
                    CallbackHolder.showProDialog(activity, ImpressionDelegate(activity, styleItem, 2), ResultDefaultAction(9))
                } else {
                    val stylingData = activity.stylingData
                    stylingData?.pattern = styleItem.pattern
                    activity.currentType = CurrentType.STYLE
                    activity.refreshPreview()
                }
            } else if (styleItem.edges != null) {
                if (styleItem.isPro && !com.bumptech.glide.c_2.I(activity)) {
                    CallbackHolder.showProDialog(activity, ImpressionDelegate(activity, styleItem, 3), ResultDefaultAction(10))
                } else {
                    val stylingData = activity.stylingData
                    stylingData?.edges = styleItem.edges
                    activity.currentType = CurrentType.EDGES
                    activity.refreshPreview()
                }
            }
            Unit
        }
        // Reacts to the purchase flag on the settings screen. Each view is reached through a fresh
        // read of fragment.binding, so a null binding or a missing view skips only that one view.
        1 -> {
            val isPurchased = arg as Boolean
            Log.d("janedoe", "getPurchaseLiveData_settingFragment: $isPurchased")
            val fragment = this.target as SettingsFragment
            // A purchase hides label3, linearContainer, row10 and optionGroup. Otherwise
            // linearContainer, label3 and optionGroup are shown again and the consent form is
            // requested, while row10 keeps whatever visibility it had.
            if (isPurchased) {
                val labelBinding: SettingsScreenBinding? = fragment.binding
                if (labelBinding != null) {
                    val label = labelBinding.label3
                    if (label != null) {
                        AppUtils.setViewGone(label)
                    }
                }
                val containerBinding: SettingsScreenBinding? = fragment.binding
                if (containerBinding != null) {
                    val linearContainer = containerBinding.linearContainer
                    if (linearContainer != null) {
                        AppUtils.setViewGone(linearContainer)
                    }
                }
                val rowBinding: SettingsScreenBinding? = fragment.binding
                if (rowBinding != null) {
                    val row = rowBinding.row10
                    if (row != null) {
                        AppUtils.setViewGone(row)
                    }
                }
                val groupBinding: SettingsScreenBinding? = fragment.binding
                if (groupBinding != null) {
                    val optionGroup = groupBinding.optionGroup
                    if (optionGroup != null) {
                        AppUtils.setViewGone(optionGroup)
                    }
                }
            } else {
                val containerBinding: SettingsScreenBinding? = fragment.binding
                if (containerBinding != null) {
                    val linearContainer = containerBinding.linearContainer
                    if (linearContainer != null) {
                        AppUtils.showView(linearContainer)
                    }
                }
                val labelBinding: SettingsScreenBinding? = fragment.binding
                if (labelBinding != null) {
                    val label = labelBinding.label3
                    if (label != null) {
                        AppUtils.showView(label)
                    }
                }
                val groupBinding: SettingsScreenBinding? = fragment.binding
                if (groupBinding != null) {
                    val optionGroup = groupBinding.optionGroup
                    if (optionGroup != null) {
                        AppUtils.showView(optionGroup)
                    }
                }
                fragment.showConsentForm()
            }
            Unit
        }
        // Turns a chosen installed app into a store-details URL built from its packageName. The
        // URL runs through getUrlContent, and the result is kept on the fragment before either
        // path below uses it.
        2 -> {
            val model = arg as AppsListItem
            val url = "https://play.google.com/store/apps/details?id=${model.packageName}"
            val fragment = this.target as AppsCreateQrCodeFragment
            val urlContent = fragment.getUrlContent(url)
            fragment.urlContentLoader = urlContent
            // In the business flow the content string goes to CallbackHolder.resultCallback, and
            // nothing happens if no callback is set. Otherwise the shared BarcodeDefaults are set
            // to this content and index 8, and then the style screen opens with the content under
            // qr_style_obj and the apps label under filter_type.
            if (fragment.isFromBusiness) {
                val function1 = CallbackHolder.resultCallback
                if (function1 != null) {
                    function1.invoke(urlContent.toString())
                }
            } else {
                BarcodeDefaults.defaultValue = urlContent
                BarcodeDefaults.index = 8
                // The intent is built on BaseCreateFragment.mContext, not on the fragment's own
                // context.
                fragment.startActivity(
                    Intent(BaseCreateFragment.mContext, QrStyleActivity::class.java)
                        .putExtra("qr_style_obj", fragment.urlContentLoader.toString())
                        .putExtra("filter_type", fragment.getString(R.string.apps))
                )
            }
            Unit
        }
        // Returns the created content to the calling screen: -1 is Activity.RESULT_OK, the text
        // travels under result_content, and the activity finishes right after.
        3 -> {
            var str: String = arg as String
            val intent = Intent()
            intent.putExtra("result_content", str)
            val activity: CreateAllQrActivity = this.target as CreateAllQrActivity
            activity.setResult(-1, intent)
            activity.finish()
            Unit
        }
        
        // Runs when no rewarded ad can be shown: after logging, the pending action still runs,
        // without any reward.
        4 -> {
            val bonus = arg as String
            Log.e("RewardedAdManager", "Rewarded ad not available for bonus: ${bonus}")
            val move = this.target as ResultActionRunner
            move.invoke()
            Unit
        }
        
        // Only flips the shared flag; nothing is granted here, and the log states the reward takes
        // effect when the ad closes.
        5 -> {
            val earnedReward = arg as RewardItem
            val rewardEarned = this.target as Ref.BooleanRef
            rewardEarned.element = true
            Log.d("RewardedAdManager", "Reward earned (applied on close): ${earnedReward.getAmount()} ${earnedReward.getType()}")
            Unit
        }
        
        // The second copy reads builder.logo after the first assignment, so the new drawable
        // survives the size change to 0.25F.
        6 -> {
            val logoConfig = arg as LogoConfigScope
            val builder = logoConfig.builder
            builder.logo = builder.logo.copy(drawable = this.target as Drawable)
            val sizeBuilder = logoConfig.builder
            sizeBuilder.logo = sizeBuilder.logo.copy(size = 0.25F)
            Unit
        }
        
        // Fills the first slot of the colour scheme with a two-stop gradient: firstColor at
        // startGradientPos and secondColor at endGradientPos. With no secondColor both stops use
        // firstColor, for example red at 0.0 and red at 1.0, which draws a flat colour.
        7 -> {
            val color = arg as ColorConfigScope
            val model = this.target as QrStylingDataModel
            val secondColor: Int? = model.secondColor
            val endColor = (secondColor ?: model.firstColor)
            val startGradientPos: Float = model.startGradientPos
            val colors = listOf(
                (startGradientPos to model.firstColor),
                (model.endGradientPos to endColor)
            )
            val orientation = Orientation.Vertical
            val gradientColors = GradientColors(colors)
            val builder = color.builder
            val currentColors = builder.colors
            // Only the first component is replaced; light, ball and frame carry over from the
            // builder's current scheme.
            builder.colors = ColorScheme(gradientColors, currentColors.light, currentColors.ball, currentColors.frame)
            Unit
        }
        
        // Returns the Callable's own result instead of Unit.
        8 -> {
            (this.target as Callable<*>).call()
        }
        
        // getDeclaredField looks only at the target's runtime class, so supportDatabase must be
        // declared there; otherwise NoSuchFieldException is thrown.
        9 -> {
            // Room's connection manager keeping the database its open callback hands over. The
            // manager class is Kotlin-internal to Room, so the field is set through the object.
            this.target!!.javaClass.getDeclaredField("supportDatabase").apply { isAccessible = true }
                .set(this.target, arg as SupportSQLiteDatabase)
        }
        
        // Copies the query's bound arguments onto the statement passed in.
        10 -> {
            (this.target as RoomSQLiteQuery).bindTo(arg as SQLiteStatement)
        }
        
        // Applies the Locale held as target to the database passed in.
        11 -> {
            (arg as SupportSQLiteDatabase).setLocale(this.target as Locale)
        }
        
        // Installs one Ktor client plugin. The configure lambda registered under plugin.key must
        // exist, or the !! throws NullPointerException. prepare runs before install, and the
        // prepared value is stored under the same key only after install returns, so a throwing
        // install leaves it unstored.
        12 -> {
            val scope = arg as io.ktor.client.a_2
            val installed = (scope.j.a(PluginKeys.installedPlugins, CurrentScanHolderCreator(8)) as AttributeStore)
            val configurations = scope.l.b
            val plugin = this.target as ClientPlugin
            val configure = configurations[plugin.key]!!
            val prepared = plugin.prepare(configure as Function1<Any?, Any?>)
            plugin.install(prepared, scope)
            installed.put(plugin.key, prepared)
            Unit
        }
        
        // Closes the target on this completion callback, whether the Throwable is null or not.
        13 -> {
            val cause = arg as Throwable?
            (this.target as io.ktor.client.engine.android.a_2).close()
            Unit
        }
        
        14 -> {
            val isAdded = arg as Boolean
            // The image-loaded callback of a background row: the row's progress bar goes.
            ((this.target as BSBgCardItemsHolder).binding as app.binding.BackgroundCardItemBinding).itemProgressBar.gone()
        }
        
        // Same handling as kind 14, for a BSReplaceCardItemsHolder whose binding must be an
        // ImageCardItemBinding, or the cast throws.
        15 -> {
            val isAdded = arg as Boolean
            ((this.target as BSReplaceCardItemsHolder).binding as app.binding.ImageCardItemBinding).itemProgressBar.gone()
        }
        
        // Stores the received map on the target, replacing the earlier value.
        16 -> {
            (this.target as com.drabenex.android.xmediator.device_properties.device.network.service.b_2).b = (arg as Map<String, String>)
            Unit
        }
        
        // Kinds 17 to 26 pass the target and the argument to a static helper and return that
        // helper's result.
        17 -> {
            val result = arg as com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2
            M_2.a((this.target as M_2),result)
        }
        
        18 -> {
            val result = arg as com.drabenex.xmediator.core.domain.waterfall.entities.result.d_2
            m_2.b.a((this.target as m_2),result)
        }
        
        19 -> {
            val networkName = arg as String
            com.drabenex.xmediator.core.domain.adprovider.adrepository.x_2.a((this.target as com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2),networkName)
        }
        
        20 -> {
            val safeContinuation = arg as SafeContinuation<*>
            com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2.a((this.target as com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2),safeContinuation)
        }
        
        21 -> {
            val result = arg as com.drabenex.xmediator.core.domain.banner.impressiontracking.k
            com.drabenex.xmediator.core.domain.banner.impressiontracking.h.a((this.target as com.drabenex.xmediator.core.domain.banner.impressiontracking.h),result)
        }
        
        22 -> {
            val elapsedMinutes = arg as Long
            com.drabenex.xmediator.core.domain.capping.infrastructure.e_2.a((this.target as com.drabenex.xmediator.core.domain.capping.infrastructure.e_2),elapsedMinutes)
        }
        
        // Wraps the single entry in a one-item list and returns whatever filterSupported gives for
        // it.
        23 -> {
            // The entry formatter of the targeting keywords: "key:value", one pair per list item.
            val entry = arg as TargetingParser.Entry
            (this.target as TargetingParser).filterSupported(listOf(entry))
        }
        
        24 -> {
            val timeInMillis = arg as Long
            com.drabenex.xmediator.core.domain.segmentation.session.c_2.a((this.target as com.drabenex.xmediator.core.domain.segmentation.session.c_2),timeInMillis)
        }
        
        25 -> {
            val interceptorEntry = arg as com.drabenex.xmediator.core.infrastructure.api.interceptors.j_2
            com.drabenex.xmediator.core.infrastructure.api.interceptors.a_2.a((this.target as KClass<*>),interceptorEntry)
        }
        
        26 -> {
            val index = arg as Int
            com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.b_2.a((this.target as JSONArray),index)
        }
        
        // Kinds 27, 28 and the else branch pair the handle with the continuation in a new object
        // and hand that object to handle.a; the branch resumes nothing itself and returns Unit.
        27 -> {
            val safeContinuation = arg as SafeContinuation<Unit>
            val handle = this.target as com.drabenex.xmediator.mediation.applovin.internal.B_2
            handle.a.b(com.drabenex.xmediator.mediation.applovin.internal.A_2(handle, safeContinuation))
            Unit
        }
        
        28 -> {
            val safeContinuation = arg as SafeContinuation<Unit>
            val handle = this.target as D_2
            handle.a.c(com.drabenex.xmediator.mediation.applovin.internal.C_2(handle, safeContinuation))
            Unit
        }
        
        else -> {
            // Every kind not matched above lands here, so the target must be an F_2 and the
            // argument a SafeContinuation.
            val safeContinuation = arg as SafeContinuation<Unit>
            val handle = this.target as F_2
            handle.a.c(E(handle, safeContinuation))
            Unit
        }
        
    }
}
