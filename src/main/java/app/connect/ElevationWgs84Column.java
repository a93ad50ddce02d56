package app.connect;

public class ElevationWgs84Column extends Column {

    @Override
    public String getName() {
        return "elevation_wgs84(m)";
    }

    @Override
    public String getValue(Placemark ap) {
        // Returns an empty cell rather than null when the location has no elevation.
        return ap.getLocation().hasElevation() ? ap.getLocation().getElevationWgs84Text() : "";
    }
}
