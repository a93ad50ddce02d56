/*
 * Export column that prints the location time as an ISO-8601 UTC timestamp, or nothing when the
 * location has no time.
 */
package app.connect;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateColumn extends Column {
    private final SimpleDateFormat iso8601;

    public DateColumn() {
        // Locale.US keeps the digits ASCII, and the zone is set to UTC so the literal 'Z' suffix
        // matches the printed clock time.
        this.iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        this.iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String getName() {
        return "date";
    }

    @Override
    public String getValue(Placemark placemark) {
        return placemark.getLocation().hasTime() ? this.iso8601.format(placemark.getLocation().getTime()) : "";
    }
}
