package app.connect;

/** A landmark: a waypoint, a set, a route, a track or an area, with its properties and file. */
public abstract class Placemark {

  final Metadata metadata;
  PlacemarkFile file;

  protected Placemark(Metadata metadata) {
    this.metadata = metadata;
  }

  public boolean hasMetadata() {
    return metadata != null;
  }

  public Metadata getMetadata() {
    return metadata;
  }

  public String getName() {
    return metadata.getName();
  }

  /** The file the placemark is stored in, or null while it has none. */
  public PlacemarkFile getFile() {
    return file;
  }

  /** Where the placemark lies: its point, or the first point of a multi-point one. */
  public abstract TrackPoint getLocation();

  public TrackPoint getPosition() {
    return getLocation();
  }

  @Override
  public String toString() {
    return metadata.getNameOrDefault("?");
  }
}
