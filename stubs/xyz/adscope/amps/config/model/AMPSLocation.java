// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a location the app supplies.
package xyz.adscope.amps.config.model;

public class AMPSLocation {
    private final double latitude;
    private final double longitude;

    public AMPSLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
