/*
 * Single-method callback fired through onAdLoaded, with no arguments and no result.
 */
package app.callbacks;

public interface AdLoadListener {
    void onAdLoaded();
}
