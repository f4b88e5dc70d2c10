// Stand-in for the shrinker-named dispatcher holder of kotlinx.coroutines (the shrunk name is no
// library's): a is the main-thread dispatcher.
package bd;

import kotlinx.coroutines.Dispatchers;

public final class K_2 {
    public static final id.d_2 a = new id.d_2(Dispatchers.getMain());

    private K_2() {
    }
}
