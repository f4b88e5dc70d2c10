// Stand-in for Play services' answer that the location settings allow the requests.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
