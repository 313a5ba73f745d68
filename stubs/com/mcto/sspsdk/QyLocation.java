// Stand-in for the closed iQIYI SSP ad SDK's location value.
package com.mcto.sspsdk;

public class QyLocation {
    private final double latitude;
    private final double longitude;

    public QyLocation(double latitude, double longitude) {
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
