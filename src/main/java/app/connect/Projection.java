package app.connect;

/** Turns a map level's coordinates into map coordinates. */
public interface Projection {

  /** Writes the map coordinates of (x, y) into out and returns it. */
  Coordinate project(double x, double y, Coordinate out);

  /** The projection's name as the map file gives it. */
  String getName();

  /** The geoid's name as the map file gives it, or null. */
  String getGeoid();
}
