/*
 * Defers one of two DefaultAdTimer calls that both take the same rule and pair of instance values,
 * selected by index.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue;

import kotlin.jvm.functions.Function0;

// Dispatches to the lambda body selected by index, passing the rule and both captured instance values.
public final class ResultPairInvoker implements Function0 {
    public final IafConfig.RuleConfig ruleConfig;
    public final InstanceValue firstValue;
    public final InstanceValue secondValue;
    public final int index;

    /**
     * firstValue and secondValue keep the constructor order and reach the target in that order, so
     * swapping the arguments swaps them in the call.
     */
    public ResultPairInvoker(IafConfig.RuleConfig ruleConfig, InstanceValue instanceValue, InstanceValue instanceValue2, int index) {
        this.index = index;
        this.ruleConfig = ruleConfig;
        this.firstValue = instanceValue;
        this.secondValue = instanceValue2;
    }

    @Override
    public final Object invoke() {
        // 0 selects accept$lambda$9; any other index, negatives included, selects
        // accept$lambda$13.
        switch (this.index) {
            case 0:
                return DefaultAdTimer.accept$lambda$9(this.ruleConfig, this.firstValue, this.secondValue);
            default:
                return DefaultAdTimer.accept$lambda$13(this.ruleConfig, this.firstValue, this.secondValue);
        }
    }
}
