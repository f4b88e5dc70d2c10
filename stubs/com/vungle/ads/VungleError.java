// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

public class VungleError extends Exception {
    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() { return code; }

    public String getErrorMessage() { return getMessage(); }

    @Override
    public String toString() { return "VungleError(code=" + code + ", message=" + getMessage() + ")"; }
}
