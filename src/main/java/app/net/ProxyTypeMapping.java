/*
 * Holds an int table filled once at class load, so a switch over Proxy.Type can use fixed case
 * numbers.
 */
package app.net;

import java.net.Proxy;

public abstract class ProxyTypeMapping {
    // Maps Proxy.Type ordinals to switch case numbers.
    public static final int[] proxyTypeCases;

    static {
        // Sized to the enum; DIRECT gets 1, HTTP 2, and any other type, such as SOCKS, stays 0.
        int[] cases = new int[Proxy.Type.values().length];
        try {
            cases[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        proxyTypeCases = cases;
    }
}
