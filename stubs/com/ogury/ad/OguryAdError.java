// Stand-in for the Ogury ad SDK (com.ogury), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.ogury.ad;

public class OguryAdError {
    private final int errorCode;
    private final String message;

    public OguryAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
