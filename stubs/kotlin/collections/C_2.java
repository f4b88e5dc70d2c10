// Stand-in for an R8 outline the shrinker put under kotlin.collections (no library serves it):
// l(array) is the list of the array's elements, as listOf(...) gives it.
package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class C_2 {
    private C_2() {
    }

    public static <T> List<T> l(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
