// Stand-in for a relocated (shrinker-renamed) holder of the attribution SDK's logger.
package app.tracking;

public final class DialogClickListener2 {
    public static final ParcelCreator logger = new ParcelCreator("Singular");

    private DialogClickListener2() {
    }
}
