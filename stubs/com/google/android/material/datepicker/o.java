// Stand-in for a shrinker-made class of the date picker in the Material library's package (the
// served Material 1.6.0 has no class under this name): a deferred step whose b() runs it.
package com.google.android.material.datepicker;

public class o {
    public Runnable step;

    public void b() {
        if (step != null) step.run();
    }
}
