/*
 * Implemented by objects that expose a Koin Scope, from which their dependencies can be resolved.
 */
package scope;

import org.koin.core.scope.Scope;

public interface ScopeOwner {

    Scope getScope();

}
