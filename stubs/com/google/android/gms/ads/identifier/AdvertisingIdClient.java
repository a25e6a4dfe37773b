// Stand-in for Google Play services' advertising id (device service, not rebuilt): one random id for this device.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String DEVICE_ADVERTISING_ID = UUID.randomUUID().toString();

    public static class Info {
        public String getId() {
            return DEVICE_ADVERTISING_ID;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }

    /**
     * Any thread works here, while Play services throws IllegalStateException when this is called
     * on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info();
    }
}
