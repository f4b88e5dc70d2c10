// Stand-in for the shrinker-named main-dispatcher type of kotlinx.coroutines (the shrunk name is
// no library's): holds the real main dispatcher.
package id;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class d_2 {
    public final MainCoroutineDispatcher dispatcher;

    public d_2(MainCoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
