// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by a registry): fixes
// come from Android's LocationManager (the last known one first, then updates of every enabled
// provider); the city and its code come from Android's Geocoder (locality and postal code).
// Without the location permission there are no fixes.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes Android's WGS84 coordinates on unconverted, whereas Baidu's SDK reports GCJ02 or BD09
 * coordinates.
 */
public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = this::deliver;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                // The scan span serves here as the minimum interval between updates, so 0 gives
                // continuous updates, whereas Baidu's SDK locates only once for spans under 1000
                // ms.
                locationManager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException noPermission) {
            started = false;
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        String city = null;
        String cityCode = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                    cityCode = addresses.get(0).getPostalCode();
                }
            } catch (IOException noAddress) {
                // the fix still counts without its address
            }
        }
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), city, cityCode);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
