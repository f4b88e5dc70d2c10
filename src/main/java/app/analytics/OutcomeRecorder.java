/*
 * Declares a recorder for named outcomes, either plain, with a float value, or unique.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public interface OutcomeRecorder {

    void addOutcome(@NotNull String name);

    void addOutcomeWithValue(@NotNull String name, float value);

    void addUniqueOutcome(@NotNull String name);
}
