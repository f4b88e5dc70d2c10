/*
 * Maps an int chosen at construction to one of thirty CappingDependencies factories in the second
 * group, so one Function0 class can serve as many lazy providers. Each `invoke` calls the selected
 * factory again and returns its result without storing it.
 */
package com.drabenex.xmediator.core.di;

import kotlin.jvm.functions.Function0;

public final class CoreDependencyProvider2 implements Function0 {
    /**
     * The field is final, so each instance always targets the same factory.
     */
    public final int index;

    public CoreDependencyProvider2(int index) {
        this.index = index;
    }

    // Dispatches to the dependency factory selected by index
    @Override
    public final Object invoke() {
        // Index n from 0 to 28 calls `dependency2_n`. For example, index 5 calls `dependency2_5`.
        switch (index) {
            case 0:
                return CappingDependencies.dependency2_0();
            case 1:
                return CappingDependencies.dependency2_1();
            case 2:
                return CappingDependencies.dependency2_2();
            case 3:
                return CappingDependencies.dependency2_3();
            case 4:
                return CappingDependencies.dependency2_4();
            case 5:
                return CappingDependencies.dependency2_5();
            case 6:
                return CappingDependencies.dependency2_6();
            case 7:
                return CappingDependencies.dependency2_7();
            case 8:
                return CappingDependencies.dependency2_8();
            case 9:
                return CappingDependencies.dependency2_9();
            case 10:
                return CappingDependencies.dependency2_10();
            case 11:
                return CappingDependencies.dependency2_11();
            case 12:
                return CappingDependencies.dependency2_12();
            case 13:
                return CappingDependencies.dependency2_13();
            case 14:
                return CappingDependencies.dependency2_14();
            case 15:
                return CappingDependencies.dependency2_15();
            case 16:
                return CappingDependencies.dependency2_16();
            case 17:
                return CappingDependencies.dependency2_17();
            case 18:
                return CappingDependencies.dependency2_18();
            case 19:
                return CappingDependencies.dependency2_19();
            case 20:
                return CappingDependencies.dependency2_20();
            case 21:
                return CappingDependencies.dependency2_21();
            case 22:
                return CappingDependencies.dependency2_22();
            case 23:
                return CappingDependencies.dependency2_23();
            case 24:
                return CappingDependencies.dependency2_24();
            case 25:
                return CappingDependencies.dependency2_25();
            case 26:
                return CappingDependencies.dependency2_26();
            case 27:
                return CappingDependencies.dependency2_27();
            case 28:
                return CappingDependencies.dependency2_28();
            // Index 29 lands here, and so does every value outside 0 to 28, negatives included. A
            // bad index therefore silently yields `dependency2_29` instead of an exception.
            default:
                return CappingDependencies.dependency2_29();
        }
    }
}
