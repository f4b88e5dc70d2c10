// Stand-in for a class of the AppLovin SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.applovin.impl;

public class i0 {
    /** Runs the task when the flag asks for it; the stand-in runs it at once. */
    public static void a(i0 owner, boolean flag, Runnable task) {
        if (flag) {
            task.run();
        }
    }
}
