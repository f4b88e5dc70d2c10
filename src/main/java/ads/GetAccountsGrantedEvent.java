/*
 * Holds a single shared INSTANCE built with the name get_accounts_granted and 0, handed to the
 * NativeAdCoreHolder constructor.
 */
package ads;

public final class GetAccountsGrantedEvent extends NativeAdCoreHolder {
    public static final GetAccountsGrantedEvent INSTANCE = new GetAccountsGrantedEvent("get_accounts_granted", 0);

    /**
     * Equality depends only on the class: every instance matches every other and null does not,
     * which is why hashCode is a constant.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetAccountsGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1356749762;
    }

    @Override
    public final String toString() {
        return "EventGetAccountsGranted";
    }

    public GetAccountsGrantedEvent(Object name, int i) {
        super(name, i);
    }
}
