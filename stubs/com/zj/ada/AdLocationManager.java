// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): the last known location, which the app may set.
package com.zj.ada;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class AdLocationManager {
    public static final AdLocationManager instance = new AdLocationManager();
    public SharedPreferences prefs;
    private Location location;

    private AdLocationManager() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            prefs = app.getSharedPreferences("stars_location", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    public void setLocation(Location location) {
        this.location = location;
        if (prefs != null) prefs.edit().putLong("loc_time", location.getTime()).apply();
    }

    public Location lastLocation() {
        return location;
    }

    public double latitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double longitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
