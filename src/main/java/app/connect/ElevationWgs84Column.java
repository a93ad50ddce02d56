/*
 * Export column that prints the WGS84 elevation text, or an empty cell when the location has no
 * elevation.
 */
package app.connect;

public class ElevationWgs84Column extends Column {

    @Override
    public String getName() {
        return "elevation_wgs84(m)";
    }

    @Override
    public String getValue(Placemark placemark) {
        return placemark.getLocation().hasElevation() ? placemark.getLocation().getElevationWgs84Text() : "";
    }
}
