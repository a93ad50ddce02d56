/*
 * Export column that prints a placemark's accuracy text under the header "accuracy(m)", or an
 * empty cell when the location has no accuracy.
 */
package app.connect;

public class AccuracyColumn extends Column {

    @Override
    public String getName() {
        return "accuracy(m)";
    }

    @Override
    public String getValue(Placemark placemark) {
        return (placemark.getLocation().hasAccuracy()) ? placemark.getLocation().getAccuracyText() : "";
    }
}
