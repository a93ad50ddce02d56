package app.connect;

/** Anything that lists waypoints: a set, a route, a folder. */
public interface WaypointCollection {
  Iterable getWaypoints();
}
