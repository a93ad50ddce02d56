package app.connect;

/** A place on the earth. */
public interface GeoLocation {
}
