// Stand-in for an R8 outline the shrinker put under kotlin.text (no library serves it): c(text) is
// the text trimmed, as the adapters' log lines print ad markup.
package kotlin.text;

public final class q_2 {
    private q_2() {
    }

    public static String c(String text) {
        return text == null ? "" : text.trim();
    }
}
