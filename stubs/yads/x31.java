// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

import android.graphics.Bitmap;

public class x31 {
    public static void a(u31 owner, x31 payload, Bitmap bitmap) {
    }
}
