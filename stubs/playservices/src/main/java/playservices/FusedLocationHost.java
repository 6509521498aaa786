/*
 * Stand-in for Google Play services' fused location provider, which these machines lack. Robolectric installs
 * it (src/test/resources/robolectric.properties) in place of LocationServices.getFusedLocationProviderClient:
 * the client it gives hands the app's requests on to the platform's LocationManager (which Robolectric
 * simulates), so that a position set on a platform provider reaches the app's LocationCallback.
 */
package playservices;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class FusedLocationHost {
    /** The platform listener standing for each of the app's callbacks. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return MapsHost.proxy(FusedLocationProviderClient.class, (m, a) -> {
            switch (m.getName() + a.length) {
                case "getLastLocation0":
                    // The newest position any platform provider knows.
                    Location last = null;
                    for (String provider : manager.getProviders(false)) {
                        Location known = manager.getLastKnownLocation(provider);
                        if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                    }
                    return Tasks.forResult(last);
                case "requestLocationUpdates3":
                    // Only the (request, callback, looper) form is served. The real client's forms
                    // taking an Executor or a Play services LocationListener fall through and
                    // throw below.
                    if (a[1] instanceof LocationCallback) {
                        LocationRequest request = (LocationRequest) a[0];
                        LocationCallback callback = (LocationCallback) a[1];
                        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                        LISTENERS.put(callback, listener);
                        for (String provider : manager.getProviders(false)) {
                            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                                manager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(), listener, (Looper) a[2]);
                            }
                        }
                        return Tasks.forResult(null);
                    }
                    break;
                case "removeLocationUpdates1":
                    LocationListener listener = LISTENERS.remove(a[0]);
                    if (listener != null) manager.removeUpdates(listener);
                    return Tasks.forResult(null);
            }
            // Every method not matched above throws, where the real client answers, for example
            // getCurrentLocation or flushLocations.
            throw new UnsupportedOperationException(m.toString());
        });
    }
}
