// Stand-in for the shrinker-named holder of kotlinx.coroutines' main dispatcher as the Google client-bidding
// network reads it (the shrunk name is no library's): a is the main dispatcher, handing on to kotlinx.coroutines.
package gd;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class l_2 {
    public static final CoroutineDispatcher a = Dispatchers.getMain();

    private l_2() {
    }
}
