/*
 * Defers text built from a single boolean. The kind chosen at construction picks one of
 * twenty-eight templates: domain formatters, consent-setting texts built here, adapter readiness
 * texts, and debugging-screen log messages. Any kind outside 0 to 27 returns the flag itself.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.CappingDependencies;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFFullscreenLoadable;
import com.drabenex.xmediator.core.domain.banner.VisibilityChangeLogger;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer;
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity;

import kotlin.jvm.functions.Function0;

public final class DeveloperDispatcher implements Function0 {
    public final int kind;
    /**
     * The only input; every branch reads it, and the default branch returns it boxed as a Boolean
     * rather than as text.
     */
    public final boolean flag;

    /**
     * The flag comes first and the kind second.
     */
    public DeveloperDispatcher(boolean z, int i) {
        this.kind = i;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        boolean bool = this.flag;
        // Kinds 0 to 6 ask domain classes, 18 to 22 ask the ad-type and developer-settings
        // classes, and 23 to 27 ask debugging-screen companions.
        switch (i) {
            case 0:
                return Native.readyStateMessage(bool);
            case 1:
                return CappingDependencies.flagMessage(bool);
            case 2:
                return IAFFullscreenLoadable.sequenceErrorMessage(bool);
            case 3:
                return VisibilityChangeLogger.visibilityChangeMessage(bool);
            case 4:
                return CMPProviderService.logPrivacyFormAvailable(bool);
            case 5:
                return Fullscreen.isReadyMessage(bool);
            case 6:
                return NativeAutorefreshManager.autorefreshElapsedMessage(bool);
            case 7:
                ApplovinInitializer applovinInitializer = ApplovinInitializer.INSTANCE;
                // Example: true gives "Setting setDoNotSell with value: true".
                return "Setting setDoNotSell with value: " + bool;
            case 8:
                // Kinds 8, 9 and 11 produce "Adapter isReady() called - Result: " followed by the
                // flag.
                return "Adapter isReady() called - Result: " + bool;
            case 9:
                return "Adapter isReady() called - Result: " + bool;
            case 10:
                // Kinds 10 and 12 drop the colon: true gives "Adapter isReady() called - Result
                // true".
                return "Adapter isReady() called - Result " + bool;
            case 11:
                return "Adapter isReady() called - Result: " + bool;
            case 12:
                return "Adapter isReady() called - Result " + bool;
            case 13:
                // Kinds 13 to 16 build consent-setting texts directly; for example, false gives
                // "Setting setHasUserConsent with value: false".
                return "Setting setHasUserConsent with value: " + bool;
            case 14:
                LevelPlayConsentUtils levelPlayConsentUtils = LevelPlayConsentUtils.INSTANCE;
                return "Setting isDeviceIdOptOut: " + bool;
            case 15:
                LevelPlayConsentUtils levelPlayConsentUtils2 = LevelPlayConsentUtils.INSTANCE;
                return "Setting doNotSell: " + bool;
            case 16:
                LevelPlayConsentUtils levelPlayConsentUtils3 = LevelPlayConsentUtils.INSTANCE;
                return "Setting isChildDirected: " + bool;
            case 17:
                // Passes the flag to a and returns its result unchanged.
                return k.a(bool);
            case 18:
                // Kinds 18 to 20 each call the readiness message for one ad type: app open,
                // interstitial and rewarded.
                return AppOpenAds.isAnyReadyLogMessage(bool);
            case 19:
                return InterstitialAds.isAnyReadyMessage(bool);
            case 20:
                return RewardedAds.anyReadyMessage(bool);
            case 21:
                return DeveloperSettingsScreen.rewardedReadyMessage(bool);
            case 22:
                return DeveloperSettingsScreen.interstitialReadyMessage(bool);
            case 23:
                return ((EventViewerActivity.Companion) null).createLogMessage(bool);
            case 24:
                return ((EventViewerDetailActivity.Companion) null).createLogMessage(bool);
            case 25:
                return ((AdQualityActivity.Companion) null).createLogMessage(bool);
            case 26:
                return ((AppInfoActivity.Companion) null).createLogMessage(bool);
            case 27:
                return ((PrivacySettingsActivity.Companion) null).creationLogMessage(bool);
            default:
                // A kind outside 0 to 27 returns the Boolean rather than a String, so callers
                // expecting text must handle both.
                return bool;
        }
    }
}
