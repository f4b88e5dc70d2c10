/*
 * Binds an AdOpportunityMapper to a no-argument function that builds one of two descriptions of it
 * on demand.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import kotlin.jvm.functions.Function0;

public final class AdOpportunityItemFunction implements Function0 {
    /**
     * Kind 0 yields describeMapping; every other value yields describeResult, so unknown kinds
     * never fail.
     */
    public final int kind;
    public final AdOpportunityMapper owner;

    public AdOpportunityItemFunction(AdOpportunityMapper adOpportunityMapper, int kind) {
        this.kind = kind;
        this.owner = adOpportunityMapper;

    }

    // The kind selects which description of the mapper is built.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdOpportunityMapper.describeMapping(this.owner);
            default:
                return AdOpportunityMapper.describeResult(this.owner);
        }
    }
}
