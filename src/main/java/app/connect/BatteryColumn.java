/*
 * Export column that prints the location's battery value through StringUtil.format under
 * "battery(pc)", leaving the cell empty when no battery value is present.
 */
package app.connect;

public class BatteryColumn extends Column {

    @Override
    public String getName() {
        return "battery(pc)";
    }

    @Override
    public String getValue(Placemark placemark) {
        return (placemark.getLocation().hasBattery()) ? StringUtil.format(placemark.getLocation().getBattery()) : "";
    }
}
