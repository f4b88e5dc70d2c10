// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    @Override
    public String toString() { return errorCode + " " + errorMessage; }
}
