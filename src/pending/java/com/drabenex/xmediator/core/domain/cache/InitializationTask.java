/*
 * Maps an int selector to one of many argument-free static message builders from the waterfall,
 * capping, consent, fullscreen and initialization code, exposed as a Kotlin Function0 so the text
 * is built only on invoke(). The object holds nothing but the selector, so one class serves every
 * such message. Selector values are positional: callers depend on each number, so inserting or
 * reordering cases changes which message they get.
 */
package com.drabenex.xmediator.core.domain.cache;

import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingDtoMapper;
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler;
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DisabledCappingServiceInitializer;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsMessages;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsEvaluationMessages;
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsFallbackMessages;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationService;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenCreativeDetector;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;

import kotlin.jvm.functions.Function0;

public final class InitializationTask implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;

    public InitializationTask(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 28 each pick one builder; any other value, including negatives or 29 and
        // above, falls to the default app-disabled message.
        switch (this.selector) {
            case 0:
                return WaterfallResultProvider.resultMessage();
            case 1:
                // Selectors 1 to 6 cover CappingDtoMapper parsing problems: matchers without valid
                // fields, disabled capping, unknown condition types, and targets lacking ad types,
                // ad spaces or valid elements.
                return CappingDtoMapper.conditionMatcherHasNoValidFieldsMessage();
            case 2:
                return CappingDtoMapper.cappingDisabledMessage();
            case 3:
                return CappingDtoMapper.unknownConditionTypeMessage();
            case 4:
                return CappingDtoMapper.targetWithoutAdTypesOrAdSpacesMessage();
            case 5:
                return CappingDtoMapper.targetHasNoValidElementsMessage();
            case 6:
                return CappingDtoMapper.allAdTypesInMatcherInvalidMessage();
            case 7:
                // Selectors 7 and 8 pair the start and stop messages of MetricSnapshotScheduler; 9
                // to 12 come from the disabled-capping initializer and the metrics message
                // classes.
                return MetricSnapshotScheduler.startMessage();
            case 8:
                return MetricSnapshotScheduler.stopMessage();
            case 9:
                return DisabledCappingServiceInitializer.disabledMessage();
            case 10:
                return CappingMetricsMessages.collectionStartedMessage();
            case 11:
                return MetricsEvaluationMessages.evaluationStartedMessage();
            case 12:
                return MetricsFallbackMessages.fallbackMessage();
            case 13:
                // Selectors 13 to 17 report CMPProviderService calls and failures for the privacy
                // form, reset and form availability; 18 and 19 cover gather-consent and
                // consent-update requests.
                return CMPProviderService.messagePresentPrivacyFormFailed();
            case 14:
                return CMPProviderService.messagePresentPrivacyFormCalled();
            case 15:
                return CMPProviderService.messageResetFailed();
            case 16:
                return CMPProviderService.messageResetCalled();
            case 17:
                return CMPProviderService.messagePrivacyFormAvailableFailed();
            case 18:
                return CMPAutomationService.gatherConsentCalledMessage();
            case 19:
                return CMPAutomationService.consentUpdateRequestedMessage();
            case 20:
                // Selectors 20 to 23 belong to the fullscreen flow: not ready, expiration, reward,
                // and creative detection without success.
                return Fullscreen.isReadyFalseMessage();
            case 21:
                return Fullscreen.ExpirationAdapterListener.expirationMessage();
            case 22:
                return Fullscreen.RewardAdapterListener.rewardMessage();
            case 23:
                return FullscreenCreativeDetector.Factory.messageNoSuccess();
            case 24:
                // Selectors 24 to 28 and the default branch all come from
                // DefaultSettingsInitializer, covering pre-init, concurrent and repeated
                // initialization, and warnings.
                return DefaultSettingsInitializer.preInitLogMessage();
            case 25:
                return DefaultSettingsInitializer.concurrentInitMessage();
            case 26:
                return DefaultSettingsInitializer.consecutiveInitToggleName();
            case 27:
                return DefaultSettingsInitializer.logWarning();
            case 28:
                return DefaultSettingsInitializer.sameKeyReinitMessage();
            default:
                return DefaultSettingsInitializer.appDisabledMessage();
        }
    }
}
