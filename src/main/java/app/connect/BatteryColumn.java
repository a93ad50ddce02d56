package app.connect;

public class BatteryColumn extends Column {

    @Override
    public String getName() {
        return "battery(pc)";
    }

    @Override
    public String getValue(Placemark ap) {
        // Returns an empty cell rather than null when the location has no battery value.
        return (ap.getLocation().hasBattery()) ? StringUtil.format(ap.getLocation().getBattery()) : "";
    }
}
