package app.connect;

/** A planned route (.rte) through named waypoints. */
public class Route extends RoutePlacemark {

  public Route(Metadata metadata) {
    super(metadata);
  }
}
