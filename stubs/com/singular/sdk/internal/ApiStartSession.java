// Stand-in for the Singular SDK's start-session call (not served): `d` counts the sessions started.
package com.singular.sdk.internal;

public class ApiStartSession {
    public int d;
}
