/*
 * Provides one shared ValueSet built from five T_2.f() results.
 */
package util.defaults;

import kotlin.collections.T_2;

import values.ValueSet;

public abstract class EmptyDefaults {
    public static final ValueSet EMPTY = new ValueSet(T_2.f(), T_2.f(), T_2.f(), T_2.f(), T_2.f());
}
