package app.connect;

public class ElevationEgmColumn extends Column {

    @Override
    public String getName() {
        return "elevation_egm(m)";
    }

    @Override
    public String getValue(Placemark ap) {
        // Returns an empty cell rather than null when the location has no elevation.
        return ap.getLocation().hasElevation() ? ap.getLocation().getElevationEgmText() : "";
    }
}
