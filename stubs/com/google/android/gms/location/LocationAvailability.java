// Stand-in for Play services' location availability, which a location callback may be told of.
package com.google.android.gms.location;

public final class LocationAvailability {
}
