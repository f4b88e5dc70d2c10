package notifications;

/**
 * Callback that takes no parameters and returns nothing.
 */

public interface VoidCallback {
    /**
     * It has a single abstract method, so a lambda or method reference fits.
     */
    void execute();
}
