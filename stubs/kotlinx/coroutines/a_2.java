package kotlinx.coroutines;

/**
 * Stand-in for a shrinker outline in the coroutines package: a() makes the background scope the
 * result screens launch their work in.
 */
public final class a_2 {
    private a_2() {
    }

    public static CoroutineScope a() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
