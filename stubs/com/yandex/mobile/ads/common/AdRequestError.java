// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final int CODE_INVALID_REQUEST = 2;
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }

    @Override
    public String toString() { return "AdRequestError(code=" + code + ", description=" + description + ")"; }
}
