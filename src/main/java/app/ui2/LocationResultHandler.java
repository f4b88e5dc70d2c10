/*
 * Kotlin one-argument callback bound to a LocationManager2 and a Context, where kind decides how
 * the argument is read. Kind 0 handles a successful location-settings check, and every other kind
 * handles a last-known-location result. Both paths write their outcome back into the owner's
 * public fields.
 */
package app.ui2;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationSettingsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationResultHandler implements Function1 {

    public final int kind;
    public final Context context;

    public final LocationManager2 owner;

    public LocationResultHandler(LocationManager2 owner,  Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The value must be a LocationSettingsResponse or the cast throws
                // ClassCastException; its contents are not read afterwards.
                LocationSettingsResponse response = (LocationSettingsResponse) value;
                Log.d("LocationManager", "GPS is already enabled");

                owner.checkInProgress = false;

                // Si no se mostró el prompt todavía, obtener ubicación actual
                if (!owner.gpsPromptShown) {
                    // Pedir ubicación actual directamente
                    owner.requestCurrentLocation(context);
                    // Because gpsPromptShown is set after the request, later settings successes on
                    // this owner skip requesting the location again.
                    owner.gpsPromptShown = true;
                }

                return Unit.INSTANCE;
            default:

                Location location = (Location) value;

                // A null Location means none is cached. updateInProgress is cleared only on the
                // non-null path, so it keeps its value while startLocationUpdates runs.
                if (location != null) {
                    owner.lastLocation = location;
                    Log.d("LocationManager", "Last known location: Lat=" + location.getLatitude()
                            + ", Lng=" + location.getLongitude());

                    com.google.firebase.messaging.LocationCallbacks listener = owner.getErrorListener();
                    if (listener != null) {
                        listener.notifyLocation(location);
                    }
                    owner.updateInProgress = false;
                } else {
                    // No last known location: fall back to location updates
                    Log.d("LocationManager", "Last known location is null, requesting location updates...");
                    owner.startLocationUpdates();
                }

                return Unit.INSTANCE;
        }
    }
}
