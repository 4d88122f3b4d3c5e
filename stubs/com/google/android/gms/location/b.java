// Stand-in for the Play services location client's inner client: e() connects, a() disconnects,
// d() answers the last known location from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public final class b {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationManager locationManager;
    private final com.google.android.gms.common.c callbacks;
    private final com.google.android.gms.common.d failedListener;
    private boolean connected;

    b(Context context, com.google.android.gms.common.c callbacks, com.google.android.gms.common.d failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public final void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (locationManager == null) {
                    // 1: the location service is missing.
                    failedListener.a(new com.google.android.gms.common.a_2(1));
                } else {
                    connected = true;
                    callbacks.b();
                }
            }
        });
    }

    public final void a() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
    }

    public final Location d() {
        if (!connected) {
            return null;
        }
        // The first provider in PROVIDERS with any last fix wins, however old; the Play services
        // client answers the fused provider's last location instead.
        for (String provider : PROVIDERS) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                return null;
            } catch (IllegalArgumentException e) {
                // The provider does not exist on this device.
            }
        }
        return null;
    }
}
