package app.connect;

public class DistanceColumn extends Column {
    private final Position length;

    public DistanceColumn(Position length) {
        this.length = length;
    }

    @Override
    public String getName() {
        return "distance(m)";
    }

    @Override
    public String getValue(Placemark ap) {
        // Distance from the fixed position given to the constructor, rounded to a whole number.
        return StringUtil.format(MathUtil.round(this.length.distanceTo(ap.getLocation())));
    }
}
