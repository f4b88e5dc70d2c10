/*
 * Functional interface answering a yes-or-no question about five int arguments in one call.
 */
package app.evaluate;

public interface FiveIntPredicate {
    boolean evaluate(int value, int start, int targest, int allFeatures, int numNodes);
}
