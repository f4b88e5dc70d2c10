// Stand-in for a relocated (shrinker-renamed) sleeper of the storage retry loop.
package app.util;

public class Sleeper {
    public void sleep(int millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
