package app.connect;

import java.util.ArrayList;

/** Finds places by name: a list of ExtendedGeocode, or null when offline. */
public interface Geocoder {
  ArrayList geocode(String query, Coordinates center, GeoBox box, boolean onlyOne);
}
