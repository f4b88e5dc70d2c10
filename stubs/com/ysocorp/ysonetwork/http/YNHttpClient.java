// Stand-in for a class of the YSO Network SDK (no registry serves it).
// Only the members that this project's code calls; they do nothing.
package com.ysocorp.ysonetwork.http;

public class YNHttpClient {
    public static void a(YNHttpClient owner, String url) {
    }
}
