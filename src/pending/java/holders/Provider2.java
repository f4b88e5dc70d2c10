/*
 * Subtype of Provider that adds no members, so any Provider2 can be used where a Provider is
 * expected.
 */
package holders;

import providers.Provider;

public interface Provider2 extends Provider {
}
