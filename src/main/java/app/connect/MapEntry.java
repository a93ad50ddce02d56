package app.connect;

/**
 * A map of the map catalog, from its entry's params: "i" the id, "n" the name, "s" the size in
 * bytes and "p" the points it takes.
 */
public class MapEntry {

  private final String id;
  private final String name;
  private final int size;
  private final int points;

  public MapEntry(MapCatalog catalog, String id, ParamMap params) {
    this.id = id;
    this.name = params.getStringValue("n");
    this.size = params.getInt("s", 0);
    this.points = params.getInt("p", 0);
  }

  /** The id. */
  public String getId() {
    return id;
  }

  /** The name; null for an entry without one. */
  public String getName() {
    return name;
  }

  /** The points the map takes. */
  public int getPoints() {
    return points;
  }

  /** The size in bytes. */
  public int getSize() {
    return size;
  }
}
