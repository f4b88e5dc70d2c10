/*
 * Closes the given Koin scope when the observed lifecycle owner reaches its destroyed state.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope

class ScopeClosingObserver(val scope: Scope) : DefaultLifecycleObserver {

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    scope.close()
  }
}
