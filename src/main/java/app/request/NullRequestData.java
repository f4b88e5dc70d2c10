package app.request;

/** Internal marker type used to denote null data. */
public final class NullRequestData {
    /**
     * The single shared marker that build() puts in place of a missing target.
     */
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
