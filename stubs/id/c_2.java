// Stand-in for the shrinker-named main-dispatcher loader of kotlinx.coroutines (the shrunk name is
// no library's): c is the main-thread dispatcher.
package id;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class c_2 {
    public static final MainCoroutineDispatcher c = Dispatchers.getMain();

    private c_2() {
    }
}
