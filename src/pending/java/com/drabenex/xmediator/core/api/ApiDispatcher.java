/*
 * Defers a message or action that needs an integer code and one payload object. The kind decides
 * how the payload is cast and which method receives it. A payload of the wrong type is not
 * rejected at construction; it fails with ClassCastException when invoke runs.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IafCacheTypeMapper;
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsLogger;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.infrastructure.api.ApiClientErrors;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class ApiDispatcher implements Function0 {
    public final int kind;
    public final int code;
    public final Object payload;

    /**
     * The argument order is code, payload, kind; the payload is typed Serializable here.
     */
    public ApiDispatcher(int i, Serializable serializable, int i2) {
        this.kind = i2;
        this.code = i;
        this.payload = serializable;
    }

    /**
     * The argument order is payload, code, kind; this form accepts any object.
     */
    public ApiDispatcher(Object obj, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.code = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 each expect a specific payload type: Banner, AdCacheType, Exception,
        // AdType, ApiClientErrors, AppLovinBannerAdapter or ABTestAdapter. Any other kind expects
        // an ABTestActivity.
        switch (this.kind) {
            case 0:
                // A cast to Banner succeeds on null, so a null payload is passed on to
                // onRetryFired.
                Banner banner = (Banner) this.payload;
                return Banner.onRetryFired(banner, this.code);
            case 1:
                return IafCacheTypeMapper.map((AdCacheType) this.payload, this.code);
            case 2:
                return InitSettingsLogger.errorMessage(this.code, (Exception) this.payload);
            case 3:
                return RoomImpressionRepository.deletedOldestMessage(this.code, (AdType) this.payload);
            case 4:
                return ApiClientErrors.codeMessage((ApiClientErrors) this.payload, this.code);
            case 5:
                AppLovinBannerAdapter appLovinBannerAdapter = (AppLovinBannerAdapter) this.payload;
                // getClass makes a null payload throw NullPointerException, even though the
                // message below uses only the code.
                appLovinBannerAdapter.getClass();
                // Example: code 3 gives "Banner failedToReceiveAd errorCode: 3".
                return "Banner failedToReceiveAd errorCode: " + this.code;
            case 6:
                return ABTestAdapter.refreshItem((ABTestAdapter) this.payload, this.code);
            default:
                return ABTestActivity.onResetConfirmed((ABTestActivity) this.payload, this.code);
        }
    }
}
