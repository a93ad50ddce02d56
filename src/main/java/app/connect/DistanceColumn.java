/*
 * Export column giving each placemark's distance from a fixed origin, rounded with MathUtil.round;
 * unlike the other columns, this cell is never left empty.
 */
package app.connect;

public class DistanceColumn extends Column {
    private final Position origin;

    public DistanceColumn(Position origin) {
        this.origin = origin;
    }

    @Override
    public String getName() {
        return "distance(m)";
    }

    @Override
    public String getValue(Placemark placemark) {
        return StringUtil.format(MathUtil.round(this.origin.distanceTo(placemark.getLocation())));
    }
}
