// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): a load or show
// failure; b is its message.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public final String b;

    public AdException(String type, String message) {
        super(type + ": " + message);
        this.b = type + ": " + message;
    }
}
