package com.hm.admanagerx;

/**
 * The ad manager's resources under the name its files import: each group stands on the matching
 * group of this package's R (which extends the app's R).
 */
public final class AppResources {
    public static class drawable extends R.drawable {}
    public static class id extends R.id {}
    public static class layout extends R.layout {}
    public static class menu extends R.menu {}
    public static class string extends R.string {}
}
