/*
 * Base of every export column: a fixed header name plus the cell text computed from one placemark.
 */
package app.connect;

public abstract class Column {
    public abstract String getName();
    public abstract String getValue(Placemark placemark);
}
