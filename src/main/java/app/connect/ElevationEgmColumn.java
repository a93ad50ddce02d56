/*
 * Export column that prints the EGM elevation text, or an empty cell when the location has no
 * elevation.
 */
package app.connect;

public class ElevationEgmColumn extends Column {

    @Override
    public String getName() {
        return "elevation_egm(m)";
    }

    @Override
    public String getValue(Placemark placemark) {
        return placemark.getLocation().hasElevation() ? placemark.getLocation().getElevationEgmText() : "";
    }
}
